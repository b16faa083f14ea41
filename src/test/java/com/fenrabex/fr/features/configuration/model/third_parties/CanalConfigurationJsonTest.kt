package com.fenrabex.fr.features.configuration.model.third_parties

import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Test

/** The conf's Canal+ switch goes through the generated adapter (renamed Moshi reader/writer calls). */
class CanalConfigurationJsonTest {
  private val adapter = Moshi.Builder().build().adapter(CanalConfiguration::class.java)

  @Test
  fun readsAllFieldsOrFallsBackToDefaultsAndWritesBack() {
    // The unknown key "other" is ignored.
    val full = adapter.fromJson(
      """{"active":true,"login_url":"l","associate_url":"a","help_url":"h","other":1}""")!!
    assertEquals(CanalConfiguration(true, "l", "a", "h"), full)
    // fields left out take the class's defaults
    assertEquals(CanalConfiguration(false, "l", null, null), adapter.fromJson("""{"login_url":"l"}"""))
    // The round trip shows that the writer and the reader agree on the field names.
    assertEquals(full, adapter.fromJson(adapter.toJson(full)))
  }
}
