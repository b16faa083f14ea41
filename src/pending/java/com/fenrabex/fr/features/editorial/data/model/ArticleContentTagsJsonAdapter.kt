package com.fenrabex.fr.features.editorial.data.model

import java.lang.reflect.Constructor
import m9.JsonAdapter
import m9.JsonReader
import m9.JsonWriter
import m9.Moshi
import m9.Types
import o9.Util

class ArticleContentTagsJsonAdapter(moshi: Moshi) : JsonAdapter<ArticleContentTags>() {
    private val options = JsonReader.Options.of("tags")
    private val nullableArrayListOfAnalyticsElementTagEntityAdapter =
        moshi.adapter<ArrayList<AnalyticsElementTagEntity>?>(Types.newParameterizedType(
            ArrayList::class.java, AnalyticsElementTagEntity::class.java),
            emptySet(), "tags")

    @Volatile
    private var constructorRef: Constructor<ArticleContentTags>? = null

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("ArticleContentTags").append(')')
    }

    override fun fromJson(reader: JsonReader): ArticleContentTags {
        var mask0 = -1
        var tags: ArrayList<AnalyticsElementTagEntity>? = null
        reader.b()
        while (reader.g()) {
            when (reader.s(options)) {
                -1 -> {
                    reader.u()
                    reader.v()
                }
                0 -> {
                    tags = nullableArrayListOfAnalyticsElementTagEntityAdapter.fromJson(reader)
                    mask0 = mask0 and (1.inv())
                }
            }
        }
        reader.f()
        return if (mask0 == -2) {
            ArticleContentTags(tags)
        } else {
            val constructor = this.constructorRef ?: ArticleContentTags::class.java.getDeclaredConstructor(ArrayList::class.java, Int::class.javaPrimitiveType,   Util.c)
                .also { this.constructorRef = it }
            constructor.newInstance(tags, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ArticleContentTags?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.b()
        writer.h("tags")
        nullableArrayListOfAnalyticsElementTagEntityAdapter.toJson(writer, value_.tags)
        writer.g()
    }
}
