/*
 * Drives sign-in, sign-up, Google sign-in, the return-link sign-in, sign-out and the help links
 * end to end under Robolectric, against the stub server that ServedApp starts. Each test enters
 * through a deep link delivered to the running activity, fills fields of the screen that the route
 * manager holds, and clicks. It then polls with settle until the login session's current user or
 * the current screen changes. The getters re-read the application component on every access, so
 * they follow the live session and route rather than values captured earlier. start builds a fresh
 * ServedApp before each test and stop closes it afterwards.
 */
package account

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.util.Base64
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import app.account.ui.AccountAdapter
import app.account.ui.ProfileFragment
import com.fenrabex.fr.R
import com.fenrabex.fr.TlrApplication
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Scope
import account.signin.SignUpFragment
import account.signin.SignUpFragment2
import account.signin.SignupFinalStepFragment
import login.GoogleSignInFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.StubServer
import testconf.ServedApp

// The account jobs from the start, on stubs/server's accounts (data/account/users.json), as the program joins them
@RunWith(RobolectricTestRunner::class)
class AccountJobsTest {
    /**
     * Assigned in start before every test, so server and controller can only be read inside a test
     * or in stop.
     */
    private lateinit var served: ServedApp
    private val server get() = served.server
    private val controller get() = served.controller
    private val app get() = RuntimeEnvironment.getApplication() as TlrApplication
    private val user get() = app.applicationComponent.getLoginSession().currentUser()
    /**
     * Recomputed on each access, so after a navigation it names the new fragment; the !! makes any
     * lookup throw while no fragment is routed.
     */
    private val screen get() = app.applicationComponent.getRouteManager().getCurrentFragment()!!

    @Before
    fun start() {
        // ServedApp leaves the first screen 2000 ms to load after the served conf arrives.
        served = ServedApp(2000)
    }

    @After
    fun stop() {
        served.stop()
    }

    /**
     * The default cap is 25 s; a condition that never holds, as in link, makes the call last up to
     * its whole limit.
     */
    private fun settle(max: Long = 25_000, done: () -> Boolean) = testconf.settle(max, done)

    private fun link(uri: String) {
        // newIntent delivers the link to the already running activity, so its deep-link handling
        // routes it instead of starting a second activity.
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
        // There is nothing to wait on, so the routed screen is given 1.5 s to be built before the
        // caller looks up its views.
        settle(1500) { false }
    }

    /**
     * Searches only the current screen's view; requireView throws if that fragment has no view
     * yet.
     */
    private fun <T : View> view(id: Int): T = screen.requireView().findViewById(id)

    private fun type(id: Int, text: String) = view<EditText>(id).setText(text)

    /**
     * Searches the whole activity, because the snackbar is not inside the screen's view; it is
     * null while no snackbar is shown, which is what the tests poll on.
     */
    private fun snackbar() = controller.get().findViewById<TextView?>(fr.torralio.cmp.R.id.snackbar_text)?.text?.toString()

    /**
     * Waits first for the session's e-mail to match, then a further 3 s so that the work following
     * the login can finish before the caller navigates.
     */
    private fun signIn(mail: String, password: String) {
        link("tlrm://login")
        type(R.id.edit_email, mail)
        type(R.id.edit_mdp, password)
        view<View>(R.id.button_connect).performClick()
        settle { user.email == mail }
        settle(3000) { false }
    }

    // The Google sign-in page answered with the account chosen (as the start command's step `account` does)
    private fun answerGoogleSignIn(mail: String, first: String, last: String) {
        // nextStartedActivity removes the intent that the Google button started; receiveResult
        // needs that same intent to match the pending request.
        val request = shadowOf(app).nextStartedActivity
        // The claims are URL-safe base64 with no padding or line breaks, the shape of one segment
        // of a token, so the e-mail can be read back from the token built next.
        val claims = Base64.encodeToString("{\"email\":\"$mail\"}".toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
        // The same e-mail is passed as the id, as the e-mail and as the last text argument; the
        // display name joins the first and last names, and no scopes are granted.
        val account = GoogleSignInAccount.zaa(mail, "e30.$claims.", mail, "$first $last", first, last, null, 4102444800L, mail, emptySet<Scope>())
        // The account returns to the activity as RESULT_OK under the extra name the sign-in result
        // is read from.
        shadowOf(controller.get()).receiveResult(request, Activity.RESULT_OK, Intent().putExtra("googleSignInAccount", account))
    }

    // a known account signs in and the profile shows it
    @Test
    fun signInThenTheProfileShowsTheUser() {
        signIn("abonne@example.org", "Abonne2026")
        assertTrue(user.hasUserId())
        app.applicationComponent.getAppNavigator().showProfile()
        // The profile is built asynchronously, so the wait covers both the fragment type and the
        // existence of its name view.
        settle { screen is ProfileFragment && screen.view?.findViewById<TextView>(R.id.account_user_name) != null }
        assertEquals("Alice Martin", view<TextView>(R.id.account_user_name).text.toString())
        assertEquals("abonne@example.org", view<TextView>(R.id.account_user_mail).text.toString())
    }

    // the form's checks, then the server's wrong-password code (10313) shown as the app's message after its retries
    @Test
    fun signInErrorsShowTheAppsMessages() {
        link("tlrm://login")
        // With empty fields the form's own check sets the error on the e-mail layout before any
        // server call, so no wait is needed.
        view<View>(R.id.button_connect).performClick()
        assertEquals("Veuillez saisir votre adresse e-mail", view<com.google.android.material.textfield.TextInputLayout>(R.id.edit_email_layout).error)
        type(R.id.edit_email, "lecteur@example.org")
        type(R.id.edit_mdp, "faux")
        view<View>(R.id.button_connect).performClick()
        // The message appears only after the server's refusal and the app's retries, hence the
        // default 25 s limit.
        settle { snackbar() != null }
        assertEquals("Le mot de passe saisi est incorrect.", snackbar())
        assertFalse(user.hasUserId())
    }

    // the form (step 1) hands its credentials to the next step (2), whose "no" creates the account (signup, then
    // login); the final step (3) follows
    @Test
    fun signUpInThreeStepsCreatesTheAccountAndSignsIn() {
        link("tlrm://login")
        // Moves to the step-1 form; the fixed wait lets it replace the login screen.
        view<View>(R.id.button_login).performClick()
        settle(1500) { false }
        type(R.id.edit_email, "nouveau@example.org")
        type(R.id.edit_mdp, "Nouveau2026")
        view<View>(R.id.button_connect).performClick()
        // Step 2 appears only after step 1 has accepted the credentials.
        settle { screen is SignUpFragment2 }
        view<View>(R.id.button_create_account_no).performClick()
        settle { screen is SignupFinalStepFragment }
        // Reaching the final step is not enough: the session must also hold the new e-mail and a
        // user id.
        assertEquals("nouveau@example.org", user.email)
        assertTrue(user.hasUserId())
    }

    // the sign-up's rule: a refused signup (an e-mail already known, 409) brings the form back with the app's message
    @Test
    fun refusedSignUpBringsTheFormBack() {
        link("tlrm://login")
        view<View>(R.id.button_login).performClick()
        settle(1500) { false }
        type(R.id.edit_email, "abonne@example.org")
        type(R.id.edit_mdp, "Nouveau2026")
        view<View>(R.id.button_connect).performClick()
        settle { screen is SignUpFragment2 }
        view<View>(R.id.button_create_account_no).performClick()
        // Both must hold together: the form is back and the message is shown.
        settle { screen is SignUpFragment && snackbar() != null }
        assertEquals("abonne@example.org", view<EditText>(R.id.edit_email).text.toString())
        // Only the suffix is checked, that is, the app's error tag rather than the wording.
        assertTrue(snackbar()!!.endsWith("[U-10]"))
        assertFalse(user.hasUserId())
    }

    // a known Google account signs in (google_refresh_token, google_login); an unknown one (10312) opts in first
    @Test
    fun knownGoogleAccountSignsIn() {
        link("tlrm://login")
        view<View>(R.id.button_signin_google_authentication).performClick()
        answerGoogleSignIn("abonne@example.org", "Alice", "Martin")
        // The stub server knows this account, so the session fills without the opt-in screen.
        settle { user.email == "abonne@example.org" }
        assertTrue(user.hasUserId())
    }

    @Test
    fun unknownGoogleAccountOptsInThenSignsIn() {
        link("tlrm://login")
        view<View>(R.id.button_signin_google_authentication).performClick()
        answerGoogleSignIn("nina@example.org", "Nina", "Roux")
        // An unknown account leads to the opt-in form, prefilled from the account's first name.
        settle { screen is GoogleSignInFragment }
        assertEquals("Nina", view<EditText>(R.id.edit_firstname).text.toString())
        view<View>(R.id.button_connect).performClick()
        settle { user.email == "nina@example.org" }
        assertTrue(user.hasUserId())
    }

    // the Canal+ button opens the Canal+ page outside the app; its return link signs the account in
    @Test
    fun canalReturnLinkSignsIn() {
        link("tlrm://login")
        view<View>(R.id.button_signin_canal_authentication).performClick()
        settle(1000) { false }
        // The button starts an outside activity with this address instead of opening a screen in
        // the app.
        assertEquals("https://apps.tvguide.example/web/canal-sso", shadowOf(app).nextStartedActivity.dataString)
        // The return link's code is resolved by the stub server to the account expected below.
        link("tlrm://sso/authenticate?code=canal-claire")
        settle { user.email == "claire@canal.example" }
        assertTrue(user.hasUserId())
        // the profile's CANAL+ block shows its texts
        app.applicationComponent.getAppNavigator().showProfile()
        settle { screen is ProfileFragment && screen.view?.findViewById<TextView>(R.id.account_info_title) != null }
        assertEquals("Compte CANAL+", view<TextView>(R.id.account_info_title).text.toString())
    }

    // the profile's sign-out item signs out; a silent login refused for the password (10313) signs out too
    @Test
    fun signOutAndRefusedSilentLogin() {
        signIn("abonne@example.org", "Abonne2026")
        app.applicationComponent.getAppNavigator().showProfile()
        // The adapter's items arrive asynchronously, so the wait holds until the sign-out item is
        // present.
        settle { screen is ProfileFragment && (screen as ProfileFragment).adapter?.items?.any { it is AccountAdapter.SignOutItem } == true }
        (screen as ProfileFragment).adapter!!.items.filterIsInstance<AccountAdapter.SignOutItem>().single().clickListener.onClick(screen.requireView())
        // The click above calls the item's listener directly, skipping the search for its row in
        // the list.
        settle { !user.hasUserId() }
        assertFalse(user.hasUserId())

        signIn("abonne@example.org", "Abonne2026")
        // Only silent_login is rerouted, and only after the second sign-in, so that sign-in
        // succeeds and just the later silent login is refused.
        server.route("/api/v1/user/silent_login") { StubServer.Reply.json(401, StubServer.error(10313, "Mot de passe incorrect")) }
        // The session must be cleared by this refusal alone.
        app.silentLoginManager.launch(true)
        settle { !user.hasUserId() }
        assertFalse(user.hasUserId())
    }

    // the forgotten-password link opens the conf's password_reset page in the app's web view
    @Test
    fun forgottenPasswordOpensTheResetPage() {
        link("tlrm://login")
        view<View>(R.id.button_forgot_pwd).performClick()
        // The web view lives in the screen the click opens, so the wait is for it to exist before
        // its URL is read.
        settle { screen.view?.let { it.findViewById<WebView>(R.id.webview) } != null }
        assertEquals("https://apps.tvguide.example/web/password-reset", shadowOf(view<WebView>(R.id.webview)).lastLoadedUrl)
    }

    // the preferences' notifications link opens the system's notification settings of the app
    @Test
    fun notificationsLinkOpensTheSystemSettings() {
        link("tlrm://preferences/notifications")
        // link's own 1.5 s wait is enough; the ?. turns a missing activity into a mismatch against
        // null.
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(app).nextStartedActivity?.action)
    }
}
