/*
 * Runs one-time data migrations after an app update, moving settings and history out of legacy
 * preference stores and files into their current locations. The work in migrate() sits behind two
 * independent gates: the first-launch-since-update block cleans up configuration files and
 * converts several old preference stores, and the version-and-update block rewrites the cached
 * user record into its current class. Both blocks can run in the same call, the first-launch block
 * always going first. Each conversion reads an old key, writes the new form, then removes the old
 * key or store, so a later run finds nothing left to convert.
 */
package app.chaine.mapping

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import app.auth2.UserCacheService
import app.config.storage.ConfigRepository
import app.conf2.ConfSelector
import app.rating.CritiqueRating
import app.result.Result2
import app.version.AppVersionTrackingConfiguration
import app.version.AppVersionTrackingService
import com.google.gson.Gson
import com.fenrabex.fr.core.initial.data.model.initial.ChaineEntity
import com.fenrabex.fr.core.migration.CacheUserInfoPre3013002
import com.fenrabex.fr.features.configuration.model.Conf
import error.embedded.ErrorModel
import fr.torralio.user.authentication.models.CacheUserInfo
import java.io.File
import java.io.FileWriter
import java.io.PrintWriter
import javax.inject.Inject
import javax.inject.Named
import kotlin.math.max
import kotlin.math.min
import logging.Logger
import migration.AppVersionTracker
import org.json.JSONArray
import prefs.ext.putPreference

class MigrationTask @Inject constructor(
    private val context: Context,
    private val appVersionTrackingService: AppVersionTrackingService,
    private val appVersionTrackingConfiguration: AppVersionTrackingConfiguration,
    private val confFileDataSource: ConfigRepository<Conf>,
    private val confSelector: ConfSelector,
    private val userCacheService: UserCacheService,
    @Named("UserDefaultPreferences") private val userDefaultPreferences: SharedPreferences,
    private val gson: Gson,
    @Named("pianoSharedPreferences") private val pianoSharedPreferences: SharedPreferences
) : AppVersionTracker {

    /**
     * Either block may run on its own, since each checks different state from the tracking service
     * and configuration.
     */
    override fun migrate() {
        if (appVersionTrackingService.isFirstLaunchSinceUpdate()) {
            // Delete the stored configuration files
            val currentConf = confSelector.getCurrentConf()
            // The associated configuration files are deleted only when the current configuration
            // reports available; otherwise every file is left in place.
            val associatedConfs = confSelector.getAssociatedConfs()
            try {
                if (confFileDataSource.isAvailable(currentConf)) {
                    File(currentConf.path).delete()
                    associatedConfs.forEach {
                        File(it.path).delete()
                    }
                }
                Result2.Success(true)
            } catch (exception: Exception) {
                // The failure is not propagated
                Result2.Failure(ErrorModel(12, "Can't remove conf"))
            }

            // Migrate the analytics optOut value from the AT Internet preferences to Piano.
            val atInternetSharedPreferences = context.getSharedPreferences(
                "atInternet",
                Context.MODE_PRIVATE
            )
            // Checking presence first means a missing old flag is never written into the new store
            // as a false default.
            if (atInternetSharedPreferences.contains("fr.fenrabex.ATInternet.optOut")) {
                val atInternetOptOut = atInternetSharedPreferences.getBoolean("fr.fenrabex.ATInternet.optOut", false)
                // commit() writes synchronously, so the copied flag is stored before the old store
                // is deleted on the next step.
                pianoSharedPreferences.edit().putBoolean("fr.fenrabex.Piano.optOut", atInternetOptOut).commit()
                Logger.d("Migrate atInternetOptOut to Piano with value $atInternetOptOut")
            }
            // The old store is removed whether or not it held the flag.
            context.deleteSharedPreferences("atInternet")

            // Move the read history from preferences to a file, one id per line
            val readPref =
                context.getSharedPreferences("read_article_status", Context.MODE_PRIVATE)
            // Wrapping the conversion in run lets return@run leave early and skip the deletion
            // below.
            run {
                if (readPref.contains("fr.fenrabex.read_list")) {
                    // The preferences are kept when the stored list can't be read
                    val rawData = readPref.getString("fr.fenrabex.read_list", null) ?: return@run
                    val readIds = arrayListOf<String>()
                    val json = JSONArray(rawData)
                    // Each array element is read as a string id, so a stored list ["a","b"]
                    // becomes the two lines "a" and "b" in the file.
                    for (i in 0 until json.length()) {
                        val nid: String = json.getString(i)
                        readIds.add(nid)
                    }
                    try {
                        val jsonFile = File(context.filesDir, "read-history")
                        if (!jsonFile.exists()) {
                            jsonFile.createNewFile()
                        }
                        // FileWriter with append set to false replaces any earlier content, so a
                        // repeated migration leaves one copy of each id rather than duplicates.
                        PrintWriter(FileWriter(jsonFile, false)).use { writer ->
                            for (nid in readIds) {
                                writer.println(nid)
                            }
                        }
                    } catch (exception: Exception) {
                        // Only a log entry is written here; execution continues, and the old store
                        // is still deleted afterwards.
                        Logger.e("Failed to migrate read_article_status")
                    }
                }
                context.deleteSharedPreferences("read_article_status")
            }

            val userPref = context.getSharedPreferences("TLUserPref", Context.MODE_PRIVATE)

            // -1 marks a missing value, and the conversion runs only when both bounds are stored.
            var min: Int = userPref.getInt("notation_min", -1)
            var max: Int = userPref.getInt("notation_max", -1)
            // Turn the old min/max rating into a comma-separated list of ratings
            if(min != -1 && max != -1) {
                // The bounds are clamped to the enum range; for example, a stored 1 to 3 lying
                // inside that range gives 1..3, which is saved as "1,2,3". If clamping leaves min
                // above max, the range is empty and an empty string is saved.
                min = max(min, CritiqueRating.MINUS.value)
                max = min(max, CritiqueRating.QUADRUPLE_T.value)
                val range: IntRange = min..max
                val rangeList = range.toList()
                val rangeString = rangeList.joinToString(separator = ",") { it.toString() }
                val preference = PreferenceManager.getDefaultSharedPreferences(context)
                preference.putPreference("fr.fenrabex.app.notes", rangeString)
                // The old flag key is dropped along with the bounds even though its value is not
                // read. If only one bound was stored, all three keys stay in place.
                userPref.edit().remove("notation_min").remove("notation_max").remove("notation_enabled").apply()
            }

            if(userPref.contains("categories")) {
                val stringValue: String = userPref.getString("categories", "") ?: ""
                // Each digit of the old string stands for a program type
                val preference = PreferenceManager.getDefaultSharedPreferences(context)
                val typeMapping = mapOf(
                    "1" to "autre",
                    "2" to "documentaire",
                    "3" to "film",
                    "4" to "jeunesse",
                    "5" to "magazine",
                    "6" to "culture",
                    "7" to "serie",
                    "8" to "sport",
                    "9" to "telefilm"
                )
                // Each character is looked up on its own and unknown characters are dropped; for
                // example, "358" becomes "film,magazine,sport", "3x" becomes "film", and "33"
                // gives "film,film".
                val newPrefString = stringValue.mapNotNull { typeMapping[it.toString()] }
                preference.putPreference("fr.fenrabex.app.types", newPrefString.joinToString(","))
                userPref.edit().remove("categories").apply()
            }

            if(userPref.contains("filter_enabled")) {
                // The default is never used, because the key is known to exist at this point.
                val booleanValue: Boolean = userPref.getBoolean("filter_enabled", true)
                val preference = PreferenceManager.getDefaultSharedPreferences(context)
                preference.putPreference("fr.fenrabex.app.filter_enabled", booleanValue)
                userPref.edit().remove("filter_enabled").apply()
            }

            if(userPref.contains("user_channels")) {
                val stringValue: String = userPref.getString("user_channels", "").orEmpty()
                val preference = PreferenceManager.getDefaultSharedPreferences(context)
                // The stored string is parsed into channel entities and only their ids are kept,
                // joined by commas.
                val newPrefString = ChaineEntity.fromString(stringValue).asSequence().map { it.id }.joinToString(",")
                preference.putPreference("fr.fenrabex.app.user_channels", newPrefString)
                userPref.edit().remove("user_channels").apply()
            }

            // Searching the file list first means deleteFile is called only when the file exists.
            context.fileList().firstOrNull { it == "initialisation-data.json" }?.let {
                context.deleteFile(it)
            }

            if(userPref.contains("hash_initial_data")) {
                userPref.edit().remove("hash_initial_data").apply()
            }
        }

        // This block does not depend on the first-launch check, only on the installed version code
        // threshold and the update flag.
        if (appVersionTrackingConfiguration.installedVersionCode >= 350000078L
            && appVersionTrackingService.hasUpdated) {
            Logger.i("Launch migration for v3.13.2")

            // Rebuild the cached user from the format stored before 3.13.2
            userDefaultPreferences.getString("fr.fenrabex.user.userInfo", null)?.let {
                // The stored JSON is parsed into the pre-migration cache class; nothing is done
                // when the key is absent.
                val old = gson.fromJson(it, CacheUserInfoPre3013002::class.java)
                // The new record is built positionally from the old fields. Positions with no old
                // counterpart are filled with null, false or 0, and the result is stored through
                // the user cache service.
                userCacheService.saveUserInfo(
                    CacheUserInfo(
                        old.a,
                        old.b,
                        old.h,
                        old.i,
                        old.j,
                        null,
                        null,
                        old.k,
                        null,
                        old.l,
                        null,
                        old.m,
                        old.n,
                        old.o,
                        old.p,
                        old.q,
                        old.r,
                        old.s,
                        false,
                        false,
                        false,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        old.t,
                        old.u?.toReceiptInfo(),
                        old.v,
                        old.w,
                        old.c,
                        old.f,
                        null,
                        old.e,
                        old.g,
                        0,
                        null,
                        null
                    )
                )
            }
        }
    }
}
