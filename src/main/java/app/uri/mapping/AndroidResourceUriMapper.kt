/*
 * Returns null for URIs it does not handle, so another mapper can try them, and throws when the
 * named resource cannot be found in the given package.
 */
package app.uri.mapping

import android.content.ContentResolver
import android.net.Uri
import coil.request.Options

/**
 * A mapper that converts `android.resource://<package>/<resource type>/<resource name>` Uris
 * to the `android.resource://<package>/<resource id>` format.
 */
class AndroidResourceUriMapper : UriMapper<Uri> {

    override fun map(input: Uri, loaderContext: Options): Uri? =
        with(loaderContext) {
            if (input.scheme != ContentResolver.SCHEME_ANDROID_RESOURCE) {
                return null
            }
            val packageName = input.authority?.takeUnless(String::isBlank)
                ?: return null // No authority: Not our scheme formatting, just ignore.
            if (input.pathSegments.size != 2) {
                return null
            }
            val resources = context.packageManager.getResourcesForApplication(packageName)
            val (type, name) = input.pathSegments
            val resId = resources.getIdentifier(name, type, packageName)
            // getIdentifier returns 0 for an unknown name, which here raises IllegalStateException
            // instead of returning null.
            if (resId == 0) {
                error("Invalid android.resource URI: $input")
            }
            Uri.parse("${ContentResolver.SCHEME_ANDROID_RESOURCE}://$packageName/$resId")
        }
}
