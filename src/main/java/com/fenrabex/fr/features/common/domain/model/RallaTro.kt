package com.fenrabex.fr.features.common.domain.model

/** An ad slot among a page's elements: its type, id, format id and page id (built by ElementEntity.collectElements). */
data class RallaTro(
    val type: String?,
    val id: String?,
    val formatId: Long?,
    val pageId: Long?
)
