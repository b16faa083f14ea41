package com.torralio.android.configuration.domain

import lib.core.cache.domain.model.Cacheable

/** The logic on the configuration's data that the [com.torralio.android.configuration.ConfManager] is given. */
interface ConfDataUseCase<T : Cacheable>
