package app.uri.mapping

import android.net.Uri
import coil.request.Options
import app.util.isExcludedUri
import java.io.File

/**
 * A mapper that converts Uris without a scheme or with the `file` scheme, whose path starts with `/`, to [File].
 */
class FileUriMapper : UriMapper<Uri> {

    override fun map(input: Uri, loaderContext: Options): File? =
        if (isExcludedUri(input) ||
            (input.scheme != null && input.scheme != "file") ||
            !input.path.orEmpty().startsWith('/') ||
            input.pathSegments.firstOrNull() == null
        ) {
            null
        } else {
            File(input.path!!)
        }
}
