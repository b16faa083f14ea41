package com.torralio.android.configuration.domain

import app.result.Result2
import errors.ConfError
import lib.core.cache.domain.model.Cacheable

/**
 * Gives the configuration to the [com.torralio.android.configuration.ConfManager]: the stored one, or a fresh download
 * when [fetchConfiguration] is asked to force it.
 */
interface ConfRepository<T : Cacheable> {

    fun fetchConfiguration(forceDownload: Boolean): Result2<ConfError, T>
}
