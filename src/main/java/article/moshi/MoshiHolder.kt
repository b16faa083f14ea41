/*
 * Exposes the injected Moshi instance as one injectable holder object.
 */
package article.moshi

import com.squareup.moshi.Moshi
import javax.inject.Inject

class MoshiHolder @Inject constructor(val moshi: Moshi)
