package com.fenrabex.fr.core.initial.data.model.initial

import com.google.gson.annotations.SerializedName

/**
 * Class to parse the json response
 */
internal data class InitialisationEntity(
    @SerializedName("donnees")
    var donnees: InitialisationContainerEntity
)
