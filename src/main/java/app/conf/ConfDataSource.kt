package app.conf

import app.conf2.AppConfiguration
import app.conf2.ConfigurationOptions
import app.result.Result2
import errors.ConfError

/** One place the configuration is read from (network, file or assets) and, for the file, written to. */
interface ConfDataSource<ConfModel : AppConfiguration> {

    fun fetchConf(options: ConfigurationOptions): Result2<ConfError, ConfModel>

    fun isAvailable(options: ConfigurationOptions): Boolean

    fun saveConf(conf: ConfModel, options: ConfigurationOptions): Result2<ConfError, Boolean>
}
