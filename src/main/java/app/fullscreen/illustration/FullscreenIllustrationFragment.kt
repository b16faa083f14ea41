/*
 * Shows one ReusableIllustration full screen. onCreate reads it from the arguments, and
 * onViewCreated binds it through ReusableIllustrationView with the injected image loader and fills
 * the caption and credits. requestListener then drives the progress bar, attaches pinch-zoom and
 * shows a toast on failure. The description panel and the close button fade in and out together,
 * and their state is saved across recreation. onAttach takes the dependencies from a resolved
 * component and lets the activity rotate freely until onDetach restores the earlier orientation,
 * while the navigation source is read in onStart and cleared in onPause.
 */
package app.fullscreen.illustration

import analytics.events.EventSources
import analytics2.ContentProvider
import analytics2.ContentSectionHolder
import android.animation.Animator
import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.advertising.error.ErrorBuilder
import app.editorial.EditorialError
import com.android.billingclient.api.a0_2
import com.batch.android.f0.UpdaterAndCmpClickListener
import com.batch.android.m0_2
import com.fenrabex.fr.R
import sizing.FittingMode
import editorial.EditorialModuleConfiguration
import editorial.LmdEditorialSchemeService
import extensions.hide
import extensions.show
import fr.torralio.foundation.navigation.DeeplinkInfo
import fr.torralio.foundation.navigation.NavigationInfo
import fr.torralio.uikit.illustration.ReusableIllustration
import fr.torralio.uikit.illustration.ReusableIllustrationView
import coil.ImageLoader
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import javax.inject.Inject
import keyvalue.KeyValue
import logging.Logger
import settings.UserSettingsService
import rallatro.di.FragmentViewModelModule
import com.github.chrisbanes.photoview.PhotoViewAttacher

/**
 * Exposes source as its navigation info, with EventSources.FULLSCREEN_ILLUSTRATION as the default.
 */
class FullscreenIllustrationFragment : Fragment(), ContentProvider, ContentSectionHolder {

    @Inject
    internal lateinit var lmdEditorialModuleConfiguration: EditorialModuleConfiguration

    @Inject
    internal lateinit var lmdEditorialSchemeService: LmdEditorialSchemeService

    /**
     * Set only when the arguments carry an illustration; onViewCreated checks isInitialized before
     * using it.
     */
    lateinit var illustration: ReusableIllustration

    @Inject
    internal lateinit var viewModel: FullscreenIllustrationViewModel

    lateinit var illustrationView: ReusableIllustrationView
    lateinit var descriptionTextView: TextView
    lateinit var descriptionContainer: View
    lateinit var rootView: View
    lateinit var closeButton: ImageButton
    lateinit var creditsTextView: TextView
    lateinit var progressBar: ProgressBar

    @Inject
    internal lateinit var userSettingsService: UserSettingsService

    @Inject
    internal lateinit var imageLoader: ImageLoader

    @Inject
    internal lateinit var errorBuilder: ErrorBuilder

    /**
     * After onViewCreated flips it, this flag actually means the panel is shown, and that is the
     * value written under IS_DESCRIPTION_SHOWN.
     */
    var isDescriptionHidden = true
    /**
     * Holds the orientation the activity requested before this fragment forced full-sensor
     * rotation; it stays null if there was no activity at attach time.
     */
    var savedOrientation: Int? = null
    var source: KeyValue? = null

    override val navigationInfo: KeyValue?
        get() = source

    override fun setNavigationInfo(navigationInfo: KeyValue?) {
        source = navigationInfo
    }

    override val defaultNavigationInfo: KeyValue
        get() = EventSources.FULLSCREEN_ILLUSTRATION

    /**
     * Passed to ReusableIllustrationView.bind, so these callbacks follow the single image request
     * for the illustration.
     */
    val requestListener = object : ImageRequest.Listener {
        override fun onStart(request: ImageRequest) {
            progressBar.show()
            progressBar.animate()
        }

        override fun onSuccess(request: ImageRequest, result: SuccessResult) {
            progressBar.hide()
            // The attacher is created only after a successful load, so zoom works on the drawn
            // image; update() recomputes its matrix for the current drawable and bounds.
            PhotoViewAttacher(illustrationView).also {
                it.setOnPhotoTapListener(m0_2(this@FullscreenIllustrationFragment))
                it.update()
            }
        }

        override fun onError(request: ImageRequest, result: ErrorResult) {
            progressBar.hide()

            // Failures are shown only as a short toast built from this error's user message; the
            // progress bar is hidden first so it does not stay spinning.
            val error = EditorialError(
                errorBuilder,
                40,
                hashMapOf(
                    "title_key" to "Impossible d\u2019afficher cette illustration",
                    "message_key" to "Veuillez v\u00e9rifier votre connexion internet.",
                    "lmd_error_message_ommits_readable_identifier" to true,
                    "lmd_error_underlying_error_key" to null
                )
            )

            Toast.makeText(requireContext(), error.getUserMessage(), Toast.LENGTH_SHORT).show()
        }

        override fun onCancel(request: ImageRequest) {
            progressBar.hide()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // When no illustration is passed, the field stays uninitialized and the scheme service is
        // notified with this fragment.
        arguments?.getParcelable<ReusableIllustration>("illustration")?.also {
            illustration = it
        } ?: run {
            Logger.log("No passed illustration for FullscreenIllustrationFragment")
            lmdEditorialSchemeService.notifyObservers(activity, this)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.lmd_editorial_fragment_fullscreen_illustration, container, false)

        illustrationView = view.findViewById(R.id.image_view_illustration)
        descriptionTextView = view.findViewById(R.id.fullscreen_illustration_description)
        creditsTextView = view.findViewById(R.id.fullscreen_illustration_credits)
        descriptionContainer = view.findViewById(R.id.nested_scroll_view)
        rootView = view.findViewById(R.id.fullscreen_illustration_root)
        closeButton = view.findViewById(R.id.close_button)
        progressBar = view.findViewById(R.id.progress_bar)

        // Fresh start: no bundle gives true, so the flag is false and onViewCreated shows the
        // panel. Restore with a saved false: the flag is true and the panel stays hidden.
        isDescriptionHidden = !(savedInstanceState?.getBoolean(IS_DESCRIPTION_SHOWN, true) ?: true)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Wired before the early return so the close button still works when no illustration was
        // passed.
        closeButton.setOnClickListener(UpdaterAndCmpClickListener(this, 3))

        // Without an illustration, nothing is bound and the description and close button keep
        // their layout state.
        if (!::illustration.isInitialized) return

        // toInt truncates fractional sizes, for example 1023.7 becomes 1023.
        illustration.maxWidth?.let { maxDesignWidth ->
            illustrationView.maxWidth = maxDesignWidth.toInt()
        }
        illustration.maxHeight?.let { maxDesignHeight ->
            illustrationView.maxHeight = maxDesignHeight.toInt()
        }
        // FittingMode.SIZE and the configured fullscreen maximum scale decide the requested image
        // size; the listener above reacts to the load.
        ReusableIllustrationView.bind(
            view = illustrationView,
            imageLoader = imageLoader,
            illustration = illustration,
            nightMode = userSettingsService.nightModeToClassName,
            fittingMode = FittingMode.SIZE,
            requestListener = requestListener,
            screenScale = lmdEditorialModuleConfiguration.fullscreenMaxScale()
        )

        // Caption and credits must be set before animateDescription runs, because it checks both
        // texts to decide whether the panel exists at all.
        illustration.caption?.also {
            descriptionTextView.text = it
            descriptionTextView.show()
        } ?: kotlin.run {
            descriptionTextView.hide()
        }

        illustration.credits?.also {
            creditsTextView.text = it
            creditsTextView.show()
        } ?: kotlin.run {
            creditsTextView.hide()
        }

        // The description and the close button always get the same visibility.
        if (isDescriptionHidden) {
            animateDescription(false)
            animateCloseButton(false)
        } else {
            animateDescription(true)
            animateCloseButton(true)
        }

        // Inverting here turns the flag into the panel's current shown state, which
        // onSaveInstanceState stores.
        isDescriptionHidden = !isDescriptionHidden
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Saves the inverted flag, so a panel shown now is restored as shown.
        outState.putBoolean(IS_DESCRIPTION_SHOWN, isDescriptionHidden)
    }

    override fun onStart() {
        super.onStart()

        // Get source from NavigationInfo and use it, then store the NavigationInfo back without it
        arguments?.getParcelable<NavigationInfo>("lmd_navigation_controller_arg_navigation_info")?.also { navigationInfo ->
            lmdEditorialModuleConfiguration.mapToSource(navigationInfo)?.let {
                source = it
            }
            // Writes the arguments back with only the deeplink, minus its opening mode, so a later
            // onStart maps this reduced info. A null mapping leaves source unchanged.
            arguments?.putParcelable(
                "lmd_navigation_controller_arg_navigation_info",
                NavigationInfo(navigationInfo.deeplinkInfo?.let { DeeplinkInfo.copyWithoutOpeningMode(it) }, null, null)
            )
        }
    }

    override fun onPause() {
        super.onPause()

        // Forget about the source from NavigationInfo
        source = null
        // source is cleared before the scheme service is told, so while paused navigationInfo
        // returns null.
        lmdEditorialSchemeService.onFragmentShown(this)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Resolve the editorial component and inject the dependencies
        val component = a0_2.b(this)
        val module = FragmentViewModelModule(this)
        lmdEditorialModuleConfiguration = component.pageRepository
        lmdEditorialSchemeService = component.subscriptionRepository
        viewModel = module.provideViewModel(
            component.hubRepository,
            component.cacheManager,
            component.visibilityHelper
        )
        userSettingsService = component.notificationManager
        imageLoader = component.linkResolver
        errorBuilder = component.advertisingProvider

        // Saved before overriding so onDetach can restore it; rotation is free only while this
        // fragment is attached.
        savedOrientation = activity?.requestedOrientation
        activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR
    }

    override fun onDetach() {
        super.onDetach()
        // Nothing is restored when no orientation was captured.
        savedOrientation?.let { savedOrientation ->
            activity?.requestedOrientation = savedOrientation
        }
    }

    override fun onDestroy() {
        // Cleared before super.onDestroy so the view model's fragmentRef is released while the
        // fragment is torn down.
        viewModel.fragmentRef.clear()
        super.onDestroy()
    }

    /**
     * Fading in makes the button visible at the start so the fade can be seen; fading out hides it
     * only at the end, after alpha reaches 0.
     */
    fun animateCloseButton(showDescription: Boolean) {
        if (showDescription) {
            closeButton.animate().alpha(1f)
                .setListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) {}
                    override fun onAnimationEnd(animation: Animator) {}
                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationStart(animation: Animator) {
                        closeButton.show()
                    }
                }).start()
        } else {
            closeButton.animate().alpha(0f)
                .setListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) {}
                    override fun onAnimationEnd(animation: Animator) {
                        closeButton.hide()
                    }

                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationStart(animation: Animator) {}
                }).start()
        }
    }

    /**
     * Same show and hide timing as animateCloseButton, but applied to the scroll container that
     * holds both caption and credits.
     */
    fun animateDescription(showDescription: Boolean) {
        // When caption and credits are both blank, the container is hidden at once, whatever
        // showDescription says, and no animation runs.
        if ((descriptionTextView.text.isNullOrBlank()) && (creditsTextView.text.isNullOrBlank())) {
            descriptionContainer.hide()
            return
        }

        if (showDescription) {
            descriptionContainer.animate().alpha(1f)
                .setListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) {}
                    override fun onAnimationEnd(animation: Animator) {}
                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationStart(animation: Animator) {
                        descriptionContainer.show()
                    }
                }).start()
        } else {
            descriptionContainer.animate().alpha(0f)
                .setListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator) {}
                    override fun onAnimationEnd(animation: Animator) {
                        descriptionContainer.hide()
                    }

                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationStart(animation: Animator) {}
                }).start()
        }
    }

    companion object {
        /**
         * The key name says shown, and the stored value also means shown, once onViewCreated has
         * inverted the flag.
         */
        private const val IS_DESCRIPTION_SHOWN = "is_description_shown"
    }
}
