package webview

import android.content.Context

/** The [AppVariablesInjector] a webview has until its screen gives it another one. */
class DefaultAppVariablesInjector(val context: Context) : AppVariablesInjector
