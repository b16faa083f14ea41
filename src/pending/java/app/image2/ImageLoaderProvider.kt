package app.image2

import android.content.Context
import cache.CacheConfig
import coil.ImageLoader

class ImageLoaderProvider(private val context: Context): () -> ImageLoader{
    override fun invoke(): ImageLoader {
        val builder = ImageLoader.Builder()
        builder.diskCache = CacheConfig.DiskCache.create(
            directory = context.cacheDir.resolve("image_loader_cache")
        )
        builder.memoryCachePercent = 0.02
        return builder.build()
    }
}
