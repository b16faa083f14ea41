package app.conf2

import app.result.Result2
import errors.ConfError

/** Gives the current configuration, from the file, the assets or the network. */
interface ConfRepository<ConfModel : AppConfiguration> {

    val isRemoteConfEnabled: Boolean

    fun getConf(fromAsset: Boolean): Result2<ConfError, ConfModel>

    fun refreshConfs(): Result2<ConfError, Boolean>

    fun clearConf()

    /** True when the stored configuration is out of date and must be cleared before the next update. */
    fun isOutdated(): Boolean
}
