package modules.app.main.extensions

// Written from its caller (the old CreateAccountFragment): the empty string.
fun String.Companion.empty() = ""
