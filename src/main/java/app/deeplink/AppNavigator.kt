/*
 * Declares the application's navigation entry points as one interface. The current activity is
 * kept behind a mutable WeakReference, so whoever reads it gets null once the activity is gone;
 * SchemeManager reads it and returns false when it is null. Most methods return nothing, and the
 * few that return Boolean hand a result back to their caller.
 */
package app.deeplink

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.FragmentActivity
import app.account.AccountAction
import app.account.AccountEvent
import app.ptv.viewmodel.PtvContentType
import app.rating.prefs.UserDiscoveryModeProvider
import app.source.ContentType
import app.source.PtvItems
import com.fenrabex.fr.features.account.presentation.account.signin.Parameters
import com.fenrabex.fr.features.configuration.model.others.ReusableIllustrationConfiguration
import fr.torralio.cmp.CmpModuleScreen
import fr.torralio.editorial.PagerElement
import fr.torralio.foundation.navigation.NavigationInfo
import fr.torralio.user.authentication.models.SocialOptInUserInfo
import keyvalue.KeyValue
import launch.LaunchMode
import updatestate.ForcedUpdateState
import webview.BrowserType
import java.lang.ref.WeakReference

/**
 * Opens the screens of the application (account, subscription, programs, editorial content, settings,
 * browser, dialogs) from the activity currently shown; implemented by [NavigationControllerImpl].
 */
interface AppNavigator {

    /** The activity the screens are opened from. */
    var activityReference: WeakReference<FragmentActivity>

    fun showRatingDialog2(discovery: UserDiscoveryModeProvider)

    fun openAppStoreRating()

    /**
     * The mode is one of the two NavigationMode values. The presentation source and the extra data
     * map may both be null.
     */
    fun openSsoSignIn(mode: NavigationMode, presentationSource: KeyValue?, data: Map<String, Any>?, replaceBackstack: Boolean)

    fun openUrl2(url: String, mode: BrowserType, disableLinks: Boolean)

    /**
     * Takes the activity as an argument instead of reading activityReference. SchemeManager.handle
     * passes the referenced activity here for allowed links whose scheme is neither the
     * application's scheme nor http/https, and returns this result as its own.
     */
    fun openUriExternally(activity: FragmentActivity, uri: Uri): Boolean

    fun sendSupportEmail()

    /**
     * Like openSsoSignIn, this takes a NavigationMode and an optional presentation source.
     */
    fun showSubscription(mode: NavigationMode, presentationSource: KeyValue?)

    fun startOnboardingFlow()

    fun onAccountFlowResult()

    fun startOnboarding()

    fun onGoogleSignInCancelled()

    fun startLoginFlow()

    fun showLogin(parameters: Parameters?, navigationInfo: NavigationInfo?, email: String?, replaceBackstack: Boolean)

    fun showProgram2(programId: PtvContentType?, ePoints: Map<String, String>?, presentationSource: KeyValue?)

    /**
     * The title may be null, but the focused element id and the navigation info are always
     * required.
     */
    fun showRubric2(rubricTitle: String?, focusedElementId: String, navigationInfo: NavigationInfo)

    fun showEditorialPager(elements: List<PagerElement>, navigationInfo: NavigationInfo)

    fun startCreateAccountFlow()

    fun startAccountCreation(showDialog: Boolean)

    fun finishLoginFlow()

    fun openKiosk2(navigationInfo: NavigationInfo)

    fun openDeepLink(deepLink: String?)

    fun forgotPassword2(presentationSource: ContentType?)

    fun onGoogleSignInResult(intent: Intent?, replaceBackstack: Boolean)

    fun onGoogleSignInIntent(intent: Intent?, replaceBackstack: Boolean)

    fun showAppUpdate(updateState: ForcedUpdateState, updateUrl: String?): Boolean

    fun openCustomBrowser(url: String?)

    fun startAccountSetup()

    /** Signs the current user out, once confirmed. */
    fun signOut()

    fun showSubscribe(navigationInfo: NavigationInfo?)

    fun openFilter2(navigationInfo: NavigationInfo): Boolean

    fun showAccountError(error: AccountEvent.ErrorEvent)

    fun openCmp(activity: FragmentActivity, cmpModuleScreen: CmpModuleScreen, navigationInfo: NavigationInfo)

    /**
     * The items list takes elements of any type, and keyListener is a plain string key.
     */
    fun showPtvSelector(title: String, items: ArrayList<*>, navigationInfo: NavigationInfo, keyListener: String)

    fun startAccountLoginFlow()

    fun showGoogleSignIn(userInfo: SocialOptInUserInfo, source: KeyValue)

    fun openSubscriptionStep(baseEntryPoint: AccountAction.ScreenDispatchAction.ScreenCommand)

    fun showRallaTro()

    fun showHome2(presentationSource: KeyValue?)

    fun showSearch2(presentationSource: KeyValue?)

    fun navigateBack(): Boolean

    fun onMagazineResult(requestCode: Int, rotation: Int, backndestackcode: String?)

    /**
     * The mode and the nullable source have the same shape as in showSubscription.
     */
    fun openSettings(mode: NavigationMode, presentationSource: KeyValue?)

    fun openNotificationSettings(mode: NavigationMode)

    /**
     * Takes the same four values as startCreateAccountWithCredentials: email, password and the two
     * opt-in flags.
     */
    fun openCreateAccountNextStep(email: String, password: String, withNews: Boolean, withPartners: Boolean)

    fun openCreateAccountError(error: AccountEvent.ErrorEvent)

    fun openCreateAccount(parameters: Parameters?, navigationInfo: NavigationInfo?, replaceBackstack: Boolean)

    fun openSubscribeNextStep()

    /**
     * Both parameters default to null, so Kotlin callers may pass neither; Java callers must pass
     * both.
     */
    fun showProfile(launchMode: LaunchMode? = null, presentationSource: KeyValue? = null)

    fun openAccount(presentationSource: KeyValue?)

    fun showFullscreenIllustration(illustration: ReusableIllustrationConfiguration, navigationInfo: NavigationInfo)

    fun openStoreOrUrl(appId: String, urlApp: String?)

    fun openAccountPairing(presentationSource: PtvItems?)

    fun openFaq()

    fun startProfileSetup()

    fun startCreateAccountWithCredentials(email: String, password: String, withNews: Boolean, withPartners: Boolean)
}
