package com.torralio.android.configuration.data

import android.content.SharedPreferences

/** The configuration's preferences: typed reads with a default, and grouped writes. */
class PreferencesStorage(private val sharedPreferences: SharedPreferences) {

    /** The value saved under [key], or [default] when there is none or it has another type. */
    @Suppress("UNCHECKED_CAST")
    fun <T> get(key: String, default: T?): T? = (sharedPreferences.all[key] as? T) ?: default

    /** Applies the writes of [block] in one edit. */
    fun edit(block: SharedPreferences.Editor.() -> Unit) {
        sharedPreferences.edit().apply(block).apply()
    }
}
