/*
 * A Moshi adapter factory whose behaviour is fixed by `kind`. Kind 0 serves only `ElementColor`,
 * and every other kind hands the lookup to the TV program broadcast factory.
 */
package app.json2

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.fenrabex.fr.core.jsonadapter.ElementColorAdapter
import com.fenrabex.fr.features.ptv.service.adapter.TVProgramBroadcastJsonAdapter
import fr.torralio.foundation.element.ElementColor
import java.lang.reflect.Type

internal class ElementAdapterFactory(private val kind: Int) : JsonAdapter.Factory {

    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? = when (kind) {
        0 -> {
            // Any other raw type returns null, so Moshi moves on to its next registered factory.
            when (Types.getRawType(type)) {
                ElementColor::class.java -> ElementColorAdapter()
                else -> null
            }
        }
        else -> TVProgramBroadcastJsonAdapter.FACTORY.create(type, annotations, moshi)
    }
}
