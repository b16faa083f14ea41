/*
 * Hands every string to Uri.parse unchecked, whatever its scheme or form.
 */
package app.uri.mapping

import android.net.Uri
import coil.request.Options

class StringUriMapper : UriMapper<String> {

    override fun map(input: String, loaderContext: Options): Uri? =
        Uri.parse(input)
}
