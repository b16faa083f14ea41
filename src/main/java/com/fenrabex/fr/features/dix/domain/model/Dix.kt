package com.fenrabex.fr.features.dix.domain.model

import com.fenrabex.fr.core.conf.domain.model.conf.AtConf
import com.fenrabex.fr.core.conf.domain.model.conf.BatchPage
import com.fenrabex.fr.features.common.domain.model.MetaData

/** A dix page: its metadata, title, introduction, date, elements and trackings (built by DixEntity.toDix). */
data class Dix(
    val metadata: MetaData?,
    val title: String?,
    val introduction: String?,
    val date: String?,
    val elements: List<Any>,
    val at: AtConf?,
    val batchPage: BatchPage?
)
