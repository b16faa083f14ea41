package com.guide.app.features.account.domain.usecase.channels

import com.fenrabex.fr.core.initial.domain.model.initial.Chaine

// Written from their callers (the old channel screens): the requests of their use cases.
class LoadBouquetChannels(val id: Long)

class LoadCategoryChannels(val id: Long)

class SelectChannels(val channels: List<Chaine>)

class DeselectChannels(val channels: List<Chaine>)

/** Runs a request and hands its result to the callback. */
class UseCase<P, R>(private val block: (P) -> R) {
    fun execute(params: P, callback: (R) -> Unit) = callback(block(params))
}
