package com.torralio.android.configuration.data

import com.torralio.android.configuration.domain.ConfRepository
import lib.core.cache.domain.model.Cacheable

/**
 * The configuration repository over the configuration's preferences, where the
 * [com.torralio.android.configuration.ConfManager] also keeps its first-launch flag.
 */
abstract class ConfRepositoryImpl<T : Cacheable>(
    private val preferencesStorage: PreferencesStorage
) : ConfRepository<T> {

    fun getPreferencesStorage(): PreferencesStorage = preferencesStorage
}
