/*
 * Turns a resource id into an android.resource URI under the app's own package, returning null
 * when the id is unknown to its resources.
 */
package app.uri.mapping

import android.content.ContentResolver
import android.content.res.Resources
import android.net.Uri
import coil.request.Options

/**
 * A mapper that converts a Int resource to an android resource Uri.
 */
class ResourceIdUriMapper : UriMapper<Number> {

    override fun map(input: Number, loaderContext: Options): Uri? =
        with(loaderContext.context) {
            // Any Number is narrowed with toInt, so a Long id keeps only its low 32 bits.
            val resourceId = input.toInt()
            try {
                if (resources.getResourceEntryName(resourceId) == null) {
                    return null
                }
            } catch (e: Resources.NotFoundException) {
                return null
            }

            return Uri.parse(
                "${ContentResolver.SCHEME_ANDROID_RESOURCE}://${packageName}/$resourceId"
            )
        }
}
