/*
 * Moshi factory that supplies ReusableIllustrationConfigurationJsonAdapter only for that
 * configuration type itself, without consulting annotations.
 */
package adapters

import com.fenrabex.fr.features.configuration.adapters.ReusableIllustrationConfigurationJsonAdapter
import com.fenrabex.fr.features.configuration.model.others.ReusableIllustrationConfiguration
import java.lang.reflect.Type
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class ReusableIllustrationConfigurationAdapterFactory : JsonAdapter.Factory {

    override fun create(
        type: Type,
        annotations: MutableSet<out Annotation>,
        moshi: Moshi
    ): JsonAdapter<*>? {
        // getRawType strips generic arguments, and the class comparison is by equality, so
        // subtypes get null and Moshi moves on to later factories.
        return when (Types.getRawType(type)) {
            ReusableIllustrationConfiguration::class.java -> ReusableIllustrationConfigurationJsonAdapter(
                moshi
            )
            else -> null
        }
    }
}
