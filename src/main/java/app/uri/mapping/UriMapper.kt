package app.uri.mapping

import coil.request.Options

/** Maps the data of an image request to the URI or file it is loaded from, or null if it can't. */
interface UriMapper<T : Any> {

    /**
     * Return null for unsupported input rather than throwing; loaderContext holds Coil's request
     * options.
     */
    fun map(input: T, loaderContext: Options): Any?
}
