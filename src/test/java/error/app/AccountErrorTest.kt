package error.app

import app.advertising.error.ErrorBuilder
import app.advertising.error.LmdError
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** Account errors: the message depends on the network, ends with the readable identifier, and each error is reported. */
class AccountErrorTest {
  /**
   * A fake builder: the flag decides isNetworkUnavailable, and every reported error is kept so the
   * test can count the reports.
   */
  private class Builder(private val offline: Boolean) : ErrorBuilder {
    val reported = mutableListOf<LmdError>()
    override fun onErrorShown() {}
    override fun onErrorDismissed() {}
    override fun isNetworkUnavailable() = offline
    override fun getSupportEmailAddress() = "support@example.test"
    override fun getAppName() = "TLR"
    override fun reportError(lmdError: LmdError) { reported += lmdError }
  }

  @Test
  fun canalConnectErrorMessages() {
    val offline = Builder(offline = true)
    val error = AccountError.AccountErrorFactory.canalConnectError(offline, null)
    // The factory reports the error itself: exactly one report, the very error it returns.
    assertEquals(listOf<LmdError>(error), offline.reported)
    assertTrue(error.getUserMessage(), error.getUserMessage().endsWith("réessayer. [U-192]"))

    val online = AccountError.AccountErrorFactory.canalConnectError(Builder(offline = false), null)
    assertEquals("Impossible de connecter votre compte CANAL", online.getFallbackMessage())
    // Online, the user message starts with the default message and code, then adds the builder's
    // support address.
    assertTrue(online.getUserMessage(), online.getUserMessage().startsWith(online.defaultMessageWithCode))
    assertTrue(online.getUserMessage().contains("support@example.test"))
  }
}
