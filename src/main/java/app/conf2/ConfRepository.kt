package app.conf2

import app.result.Result2
import errors.ConfError

/** Gives the current configuration, from the file, the assets or the network. */
interface ConfRepository<ConfModel : AppConfiguration> {

    /** True on the first launch, when the stored configuration must be cleared before the next update. */
    val isRemoteConfEnabled: Boolean

    fun getConf(fromAsset: Boolean): Result2<ConfError, ConfModel>

    fun refreshConfs(): Result2<ConfError, Boolean>

    fun clearConf()
}
