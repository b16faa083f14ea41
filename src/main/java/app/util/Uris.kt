package app.util

import android.content.ContentResolver
import android.net.Uri

/** Whether [uri] names a file of the app's assets (file:///android_asset/...): those are not read as plain files. */
fun isExcludedUri(uri: Uri): Boolean =
    uri.scheme == ContentResolver.SCHEME_FILE && uri.pathSegments.firstOrNull() == "android_asset"
