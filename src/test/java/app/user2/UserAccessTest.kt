package app.user2

import com.squareup.moshi.Moshi
import fr.torralio.user.subscription.model.ResponseReceiptInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The access rule of the paywall: premium service, or an active receipt (parsed by the generated adapters). */
@RunWith(RobolectricTestRunner::class)
class UserAccessTest {

  private fun receipt(json: String) =
    Moshi.Builder().build().adapter(ResponseReceiptInfo::class.java).fromJson(json)!!.receiptInfo

  /**
   * Only the id, the services list and the receipt vary. Every other positional argument is fixed.
   */
  private fun user(services: List<String>, receipt: String?, id: String? = null) = UserProfile(
    "premium", null, id, null, null, null, null, null, false, false, false, null, null, null, null,
    services, false, false, false, null, null, null, null, null, null, null, null, null, null, null,
    null, false, null, null, null, null, receipt?.let(::receipt), 0, null, null,
  )

  @Test
  fun accessComesFromServicesOrAnActiveReceipt() {
    // A premium service alone gives ABONNE, with no receipt.
    assertEquals("ABONNE", user(listOf("premium"), null).getAccessLevel())
    // an active subscription without services falls back to "premium"
    val store = user(emptyList(), """{"receipt_infos":{"subscriptions":[{"product_id":"p","active":true}]}}""")
    assertTrue(store.hasAccess())
    // An active store subscription without services gives ABONNE_GOOGLEPLAY and counts as
    // Play-only.
    assertEquals("ABONNE_GOOGLEPLAY", store.getAccessLevel())
    assertTrue(store.isGooglePlayOnly())
    // With an inactive subscription and a user id, there is no access and the level is INSCRIT.
    val expired = user(emptyList(), """{"receipt_info":{"subscriptions":[{"product_id":"p","active":false}]}}""", id = "7")
    assertFalse(expired.hasAccess())
    assertEquals("INSCRIT", expired.getAccessLevel())
  }
}
