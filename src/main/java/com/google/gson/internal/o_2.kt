package com.google.gson.internal

// How a throwable records another one as suppressed (the platform's addSuppressed, a weak store, or nothing)
abstract class o_2 {
    abstract fun a(targetThrowable: Throwable, suppressedThrowable: Throwable)
}
