package com.fenrabex.fr.features.privacy

import android.content.res.Resources

import com.google.gson.Gson
import fr.torralio.embeddedcontent.EmbeddedContentManager

import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.UnsupportedEncodingException

import javax.inject.Inject

import org.json.JSONException

import logging.Logger

/**
 * Class responsible for getting Gartetro Configuration from the JSON configuration file.
 * @param gson The Gson instance used for parsing
 */
class GartetroFileConfiguration @Inject constructor(
        private val embeddedContentManager: EmbeddedContentManager,
        private val gson: Gson) {

    /**
     * Unmarshalls the JSON file into the [GartetroCmpConfigurationData] class,
     * or returns null when it cannot be read
     */
    fun json(): GartetroCmpConfigurationData? {
        val stream: InputStream? = try {
            embeddedContentManager.openEmbeddedContent("gartetro-configuration")
        } catch (e: Exception) {
            if (e is Resources.NotFoundException || e is IllegalStateException) {
                Logger.instance.log(e)
            }
            null
        }

        return try {
            val reader = InputStreamReader(stream, "UTF-8")
            gson.fromJson(reader, GartetroCmpConfigurationData::class.java)
        } catch (e: Exception) {
            if (e is IOException || e is JSONException || e is UnsupportedEncodingException) {
                Logger.instance.log(e)
            }
            null
        }
    }
}
