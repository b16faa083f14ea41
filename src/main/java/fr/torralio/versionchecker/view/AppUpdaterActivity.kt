/*
 * Builds the full-screen app update prompt and sizes it to the device. onCreate first pulls its
 * collaborators from the component the application exposes. It then reads a container style from
 * DeviceInfo, and the private helpers turn that style into margins, paddings, icon size and text
 * appearances. The update_state_type intent extra picks one of three screen variants, each with
 * its own texts and click listeners. The update manager check runs last, whichever variant was
 * chosen. The callback is told about back presses, every onStart and every onResume.
 */
package fr.torralio.versionchecker.view

import android.os.Bundle
import android.view.View
import android.view.ViewGroup.MarginLayoutParams
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import appupdater.AppUpdaterActivityCallback
import appupdater.AppUpdaterNavigator
import appupdater.AppUpdaterResources
import appupdater.ForcedDownloadListener
import appupdater.IncentiveDownloadListener
import androidx.core.widget.TextViewCompat
import com.batch.android.f0.UpdaterAndCmpClickListener
import com.google.android.material.button.MaterialButton
import com.pspdfkit.internal.es
import com.fenrabex.fr.R
import extensions.KeyboardUtils
import extensions.bindView
import app.update.ForcedUpdateHelper
import fr.torralio.versionchecker.di.VersionCheckerComponentProvider
import javax.inject.Inject
import device.DeviceInfo
import device.DeviceInfo.ContainerStyle
import updatestate.ForcedUpdateState

/**
 * Shows one of three update screens, laid out according to the device's container style.
 */
class AppUpdaterActivity : AppCompatActivity() {

    /**
     * Although annotated for injection, these fields are assigned by hand in onCreate from the
     * application's component, before any other code reads them.
     */
    @Inject lateinit var appUpdaterActivityCallback: AppUpdaterActivityCallback
    @Inject lateinit var appUpdaterNavigator: AppUpdaterNavigator
    @Inject lateinit var appUpdaterResources: AppUpdaterResources
    @Inject lateinit var forcedUpdateHelper: ForcedUpdateHelper
    @Inject lateinit var deviceInfo: DeviceInfo

    private val relativeLayout: View by bindView(R.id.relativeLayout)
    private val title: TextView by bindView(R.id.update_screen_title)
    private val description: TextView by bindView(R.id.update_screen_description)
    private val downloadNow: MaterialButton by bindView(R.id.update_screen_button_download_now)
    private val downloadLater: MaterialButton by bindView(R.id.update_screen_button_download_later)
    private val image: ImageView by bindView(R.id.update_screen_icon)
    /**
     * Starts as S and is replaced in onCreate. Every dimension and style helper below reads it, so
     * they give correct sizes only after that assignment.
     */
    private var screenSize: ContainerStyle = ContainerStyle.S

    /**
     * super is not called, so the default back handling never runs. Back instead hands the
     * activity to openHomeAfterUpdate.
     */
    override fun onBackPressed() {
        appUpdaterActivityCallback.openHomeAfterUpdate(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Dependencies come from the component exposed by the application
        val component = (applicationContext as? VersionCheckerComponentProvider)?.versionCheckerComponent
            ?: throw IllegalStateException("VersionCheckerComponent not implemented: $applicationContext")
        appUpdaterActivityCallback = component.appUpdaterActivityCallback()
        appUpdaterNavigator = component.getAppUpdaterNavigator()
        appUpdaterResources = component.getAppUpdaterResources()
        // Built with a second navigator fetched from the component. Its updateManager is the one
        // whose checkForUpdate ends onCreate.
        forcedUpdateHelper = ForcedUpdateHelper(component.getAppUpdaterNavigator(), component.getAppUpdateManager())
        deviceInfo = component.getDeviceInfo()
        // super.onCreate runs only after every collaborator is assigned, so nothing reached from
        // it finds an uninitialised lateinit field.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_update_forced)

        // Must come before the size helpers are called, since each of them switches on screenSize.
        screenSize = deviceInfo.containerStyle(this)
        // Only left and right padding is applied, using the same margin on both sides, and top and
        // bottom are set to 0.
        relativeLayout.setPadding(getMargin(), 0, getMargin(), 0)
        // Width and height use the same dimension, so the icon is always square.
        image.layoutParams.width = getIconSize()
        image.layoutParams.height = getIconSize()
        (title.layoutParams as? MarginLayoutParams)?.topMargin =
            resources.getDimensionPixelSize(
                when (screenSize) {
                    // XS, S and M each have their own title top margin, while L and XL share one.
                    ContainerStyle.XS -> R.dimen.lmd_version_checker_title_top_margin_xs
                    ContainerStyle.S -> R.dimen.lmd_version_checker_title_top_margin_s
                    ContainerStyle.M -> R.dimen.lmd_version_checker_title_top_margin_m
                    ContainerStyle.L, ContainerStyle.XL -> R.dimen.lmd_version_checker_title_top_margin_l_xl
                }
            )
        (description.layoutParams as? MarginLayoutParams)?.topMargin =
            resources.getDimensionPixelSize(
                when (screenSize) {
                    // For the description the grouping differs: XS and S share a margin, M has its
                    // own, and L and XL share another.
                    ContainerStyle.XS, ContainerStyle.S -> R.dimen.lmd_version_checker_desc_margin_top_xs_s
                    ContainerStyle.M -> R.dimen.lmd_version_checker_desc_margin_top_m
                    ContainerStyle.L, ContainerStyle.XL -> R.dimen.lmd_version_checker_desc_margin_top_l_xl
                }
            )
        (downloadNow.layoutParams as? MarginLayoutParams)?.topMargin =
            resources.getDimensionPixelSize(
                when (screenSize) {
                    ContainerStyle.XS -> R.dimen.lmd_version_checker_button_margin_top_xs
                    ContainerStyle.S -> R.dimen.lmd_version_checker_button_margin_top_s
                    ContainerStyle.M -> R.dimen.lmd_version_checker_button_margin_top_m
                    ContainerStyle.L, ContainerStyle.XL -> R.dimen.lmd_version_checker_button_margin_top_l_xl
                }
            )
        (downloadLater.layoutParams as? MarginLayoutParams)?.topMargin =
            resources.getDimensionPixelSize(
                when (screenSize) {
                    ContainerStyle.XS -> R.dimen.lmd_version_checker_second_button_margin_top_xs
                    ContainerStyle.S -> R.dimen.lmd_version_checker_second_button_margin_top_s
                    ContainerStyle.M -> R.dimen.lmd_version_checker_second_button_margin_top_m
                    ContainerStyle.L, ContainerStyle.XL -> R.dimen.lmd_version_checker_second_button_margin_top_l_xl
                }
            )
        // Both buttons get the same vertical padding. Horizontal padding is set to 0.
        downloadNow.setPadding(0, getButtonPadding(), 0, getButtonPadding())
        downloadLater.setPadding(0, getButtonPadding(), 0, getButtonPadding())
        image.setImageResource(appUpdaterResources.getIcon())

        // Tracking fires on every onCreate, so it fires again if the activity is recreated.
        appUpdaterResources.trackScreenView()

        // A missing extra gives -1, and updateUrl may be null when no URL was passed.
        val updateState = intent.getIntExtra("update_state_type", -1)
        val updateUrl = intent.getStringExtra("update_url")

        // The int is read as an ordinal of ForcedUpdateState. For example, 1 selects values()[1],
        // while -1 or any index past the last constant gives null. NONE and null leave the default
        // layout untouched.
        when (ForcedUpdateState.values().getOrNull(updateState)) {
            ForcedUpdateState.INCENTIVE -> {
                // Text styles are applied before the texts are set. The 2 only matters on XS,
                // where it selects the two-button title style.
                applyTextStyles(2)
                title.text = appUpdaterResources.getIncentiveTitle()
                description.text = appUpdaterResources.getIncentiveDescription()
                downloadNow.text = appUpdaterResources.getDownloadNowLabel()
                downloadLater.text = appUpdaterResources.getRemindLaterLabel()

                // Only this variant passes downloadLater to KeyboardUtils.show. The other two
                // variants pass it to KeyboardUtils.hide.
                KeyboardUtils.show(downloadLater)

                // The download listener receives this activity and the URL taken from the intent,
                // which may be null.
                downloadNow.setOnClickListener(IncentiveDownloadListener(this, updateUrl))
                downloadLater.setOnClickListener(es(this, 2))
            }
            ForcedUpdateState.FORCED -> {
                // Only one button is used here, so on XS the one-button title style is chosen.
                // downloadLater gets no text and no listener.
                applyTextStyles(1)
                title.text = appUpdaterResources.getForcedTitle()
                description.text = appUpdaterResources.getForcedDescription()
                downloadNow.text = appUpdaterResources.getDownloadNowLabel()

                KeyboardUtils.hide(downloadLater)

                // Same URL handling as the incentive variant, but through ForcedDownloadListener.
                downloadNow.setOnClickListener(ForcedDownloadListener(this, updateUrl))
            }
            ForcedUpdateState.OUTDATED_OS -> {
                applyTextStyles(1)
                title.text = appUpdaterResources.getOutdatedOsTitle()
                description.text = appUpdaterResources.getOutdatedOsDescription()
                // This variant reuses the primary button with the site label instead of the
                // download label.
                downloadNow.text = appUpdaterResources.getSiteButtonLabel()

                downloadNow.setOnClickListener(UpdaterAndCmpClickListener(this, 4))
                KeyboardUtils.hide(downloadLater)
                KeyboardUtils.show(downloadNow)
            }
            // Unknown update state: the screen is left as is
            ForcedUpdateState.NONE, null -> Unit
        }

        // Runs for every branch, including NONE and an unknown state, so the update check happens
        // even when the screen is left unfilled.
        forcedUpdateHelper.updateManager.checkForUpdate()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, including returns from the background, not just the first one.
        appUpdaterActivityCallback.openUpdateRoute(this)
    }

    override fun onResume() {
        // The callback is notified before super.onResume.
        appUpdaterActivityCallback.onResume()
        super.onResume()
    }

    /**
     * nrOfButtons is read only when screenSize is XS. The S, M, L and XL title styles ignore it.
     */
    private fun applyTextStyles(nrOfButtons: Int) {
        // Example: XS with 2 buttons gives the TwoButton_XS title, and XS with any other count
        // gives OneButton_XS. The following ifs cannot match because screenSize holds one value.
        if (screenSize == ContainerStyle.XS) {
            if (nrOfButtons == 2) {
                TextViewCompat.setTextAppearance(title, R.style.VersionChecker_TextAppearance_Title_TwoButton_XS)
            } else {
                TextViewCompat.setTextAppearance(title, R.style.VersionChecker_TextAppearance_Title_OneButton_XS)
            }
        }
        if (screenSize == ContainerStyle.S) {
            TextViewCompat.setTextAppearance(title, R.style.VersionChecker_TextAppearance_Title_S)
        }
        if (screenSize == ContainerStyle.M) {
            TextViewCompat.setTextAppearance(title, R.style.VersionChecker_TextAppearance_Title_M)
        }
        if (screenSize == ContainerStyle.L || screenSize == ContainerStyle.XL) {
            TextViewCompat.setTextAppearance(title, R.style.VersionChecker_TextAppearance_Title_L_XL)
        }

        // The description style follows the same five-to-four grouping as its margin helpers, with
        // L and XL merged.
        TextViewCompat.setTextAppearance(
            description,
            when (screenSize) {
                ContainerStyle.XS -> R.style.VersionChecker_TextAppearance_Description_XS
                ContainerStyle.S -> R.style.VersionChecker_TextAppearance_Description_S
                ContainerStyle.M -> R.style.VersionChecker_TextAppearance_Description_M
                ContainerStyle.L, ContainerStyle.XL -> R.style.VersionChecker_TextAppearance_Description_L_XL
            }
        )

        // Both button styles use only two tiers: XS, S and M share one, and L and XL share
        // another.
        TextViewCompat.setTextAppearance(
            downloadNow,
            when (screenSize) {
                ContainerStyle.XS,
                ContainerStyle.S,
                ContainerStyle.M,
                -> R.style.VersionChecker_TextAppearance_Primary_Button_XS_S_M
                ContainerStyle.L, ContainerStyle.XL -> R.style.VersionChecker_TextAppearance_Primary_Button_L_XL
            }
        )

        TextViewCompat.setTextAppearance(
            downloadLater,
            when (screenSize) {
                ContainerStyle.XS,
                ContainerStyle.S,
                ContainerStyle.M,
                -> R.style.VersionChecker_TextAppearance_Secondary_Button_XS_S_M
                ContainerStyle.L, ContainerStyle.XL -> R.style.VersionChecker_TextAppearance_Secondary_Button_L_XL
            }
        )
    }

    /**
     * This is the only size mapping that gives L and XL separate values. The margin is used as
     * horizontal padding of the root layout.
     */
    private fun getMargin(): Int {
        return resources.getDimensionPixelSize(
            when (screenSize) {
                ContainerStyle.XS -> R.dimen.lmd_version_checker_margin_xs
                ContainerStyle.S -> R.dimen.lmd_version_checker_margin_s
                ContainerStyle.M -> R.dimen.lmd_version_checker_margin_m
                ContainerStyle.L -> R.dimen.lmd_version_checker_margin_l
                ContainerStyle.XL -> R.dimen.lmd_version_checker_margin_xl
            }
        )
    }

    /**
     * L and XL share one icon size, while the three smaller styles each have their own.
     */
    private fun getIconSize(): Int {
        return resources.getDimensionPixelSize(
            when (screenSize) {
                ContainerStyle.XS -> R.dimen.lmd_version_checker_icon_size_xs
                ContainerStyle.S -> R.dimen.lmd_version_checker_icon_size_s
                ContainerStyle.M -> R.dimen.lmd_version_checker_icon_size_m
                ContainerStyle.L, ContainerStyle.XL -> R.dimen.lmd_version_checker_icon_size_l_xl
            }
        )
    }

    /**
     * Three tiers are used here: XS alone, S with M, and L with XL. The value goes to both the top
     * and bottom padding of each button.
     */
    private fun getButtonPadding(): Int {
        return resources.getDimensionPixelSize(
            when (screenSize) {
                ContainerStyle.XS -> R.dimen.lmd_version_checker_button_padding_xs
                ContainerStyle.S,
                ContainerStyle.M,
                -> R.dimen.lmd_version_checker_button_padding_s_m
                ContainerStyle.L, ContainerStyle.XL -> R.dimen.lmd_version_checker_button_padding_l_xl
            }
        )
    }
}
