/*
 * Builds a Coil ImageLoader each time it is invoked, with a disk cache under the app cache
 * directory, a small memory cache and the shared fade-in transition factory.
 */
package app.image2

import android.content.Context
import coil.ImageLoader
import coil.disk.DiskCache
import coil.memory.MemoryCache

class ImageLoaderProvider(private val context: Context): () -> ImageLoader{
    override fun invoke(): ImageLoader {
        val builder = ImageLoader.Builder(context)
        builder.diskCache(DiskCache.Builder().directory(
            context.cacheDir.resolve("image_loader_cache")
        ).build())
        // A value of 0.02 caps the in-memory cache at 2% of available memory.
        builder.memoryCache(MemoryCache.Builder(context).maxSizePercent(0.02).build())
        builder.transitionFactory(ImageRequestFactory.instance)
        return builder.build()
    }
}
