/*
 * Hosts a web page for the account flow: the view inflates activity_account and then places a
 * WebViewFragment, given this fragment's "url" argument, into a container through the child
 * fragment manager. Dagger injects the fields in onAttach, each resume relaunches the silent login
 * and receipt checks, and onStart turns the navigation argument into the destination that
 * navigationInfo reports.
 */
package account.signin

import analytics2.ContentProvider
import analytics2.ContentSectionHolder
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentTransaction
import app.auth.SilentLoginManager
import app.base.LayoutFragment
import app.deeplink.AppNavigator
import app.subscription.ReceiptCheckManager
import app.utils.CommonUtils
import dagger.android.support.AndroidSupportInjection
import com.fenrabex.fr.R
import fr.torralio.foundation.navigation.DeeplinkInfo
import fr.torralio.foundation.navigation.NavigationInfo
import javax.inject.Inject
import keyvalue.KeyValue
import dagger.android.DispatchingAndroidInjector as c_2

class AccountFragment : LayoutFragment(), ContentProvider, ContentSectionHolder {

    @Inject lateinit var appNavigator: AppNavigator
    @Inject lateinit var silentLoginManager: SilentLoginManager
    @Inject lateinit var receiptCheckManager: ReceiptCheckManager
    @Inject lateinit var androidInjector: c_2<Any>

    /**
     * Backs navigationInfo and setNavigationInfo; onStart fills it from the arguments, and it
     * stays null when neither sets it.
     */
    var destination: KeyValue? = null
    override val defaultNavigationInfo: KeyValue? = null
    val androidInjector2: c_2<Any>
        get() = androidInjector

    override val navigationInfo: KeyValue?
        get() = destination

    override fun setNavigationInfo(navigationInfo: KeyValue?) {
        destination = navigationInfo
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach so the lateinit fields are set before any later
        // callback reads them; reading one that was never injected throws
        // UninitializedPropertyAccessException.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.activity_account, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, with each manager's own isNeeded result passed to its launch.
        silentLoginManager.launch(silentLoginManager.isNeeded())
        receiptCheckManager.launch(receiptCheckManager.isNeeded())
    }

    override fun onStart() {
        super.onStart()
        // destination changes only when toDestination yields a value; the argument is then
        // rewritten so later reads see just the deeplink copy without its opening mode, with the
        // other two fields null.
        arguments?.getParcelable<NavigationInfo>("lmd_navigation_controller_arg_navigation_info")?.let { navigationInfo ->
            CommonUtils.toDestination(navigationInfo)?.let { keyValue -> destination = keyValue }
            // Put the navigation info back with only a copy of its deeplink
            val strippedDeeplinkInfo = navigationInfo.deeplinkInfo?.let { DeeplinkInfo.copyWithoutOpeningMode(it) }
            arguments?.putParcelable(
                "lmd_navigation_controller_arg_navigation_info",
                NavigationInfo(strippedDeeplinkInfo, null, null))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing url argument becomes an empty string, which is still handed to the child.
        val url = arguments?.getString("url") ?: ""

        val fragment = WebViewFragment()
        val args = Bundle()
        args.putString("url", url)
        fragment.arguments = args

        val supportFragmentManager = childFragmentManager
        val supportFragmentTransaction = supportFragmentManager.beginTransaction()
        supportFragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
        // This replace runs on every view creation and swaps in a fresh WebViewFragment; commit
        // schedules the transaction rather than running it at once.
        supportFragmentTransaction.replace(fr.torralio.cmp.R.id.container, fragment)
        supportFragmentTransaction.commit()
    }
}
