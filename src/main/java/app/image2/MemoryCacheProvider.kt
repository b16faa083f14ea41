package app.image2

import android.content.Context
import coil.memory.MemoryCache

/**
 * Each invoke builds a new Coil memory cache capped at a quarter of available memory.
 */
class MemoryCacheProvider(private val context: Context) : () -> MemoryCache {

    override fun invoke(): MemoryCache {
        return MemoryCache.Builder(context).apply {
            maxSizePercent(percent = 0.25)
        }.build()
    }

}
