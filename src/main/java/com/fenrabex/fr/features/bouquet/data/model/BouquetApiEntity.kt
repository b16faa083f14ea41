/*
 * Gson model that keeps the raw JSON object under the response key, unparsed.
 */
package com.fenrabex.fr.features.bouquet.data.model

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

data class BouquetApiEntity(@SerializedName("response") val response: JsonObject)
