package app.json

import cache.ProductsCache
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class StringListTypes : ProductsCache {
    init {
        // A Gson instance is created here but not kept
        Gson()
    }

    val listType: Type = StringListTypeToken().type

    private class StringListTypeToken : TypeToken<ArrayList<String>>()
}
