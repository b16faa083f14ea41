/*
 * Hosts the program detail screen by building a ProgramDetailContainerFragment whose arguments
 * come from the launching intent and passing it to replaceFragment. onCreate injects dependencies
 * and tracks an analytics event. On a first creation only, it picks one of four launch modes in
 * priority order: a ready element with content, a standalone element id, a rubric configuration,
 * or a selection. The chosen mode also sets origin. Rating, navigation and screen-tracking
 * callbacks are forwarded to the injected navigator, which must be an AppNavigatorImpl for the
 * casts to succeed.
 */
package com.fenrabex.fr.features.program.ui

import android.os.Bundle
import android.util.DisplayMetrics
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.fenrabex.fr.R
import com.fenrabex.fr.core.conf.domain.model.conf.RubricConf
import com.fenrabex.fr.features.rubric.presentation.home.ElementModelView
import analytics2.AnalyticsParams
import shared.tracking.analytics.api.Analytics
import analytics2.ActionEvent
import shared.tracking.screen.tagging.api.TrackedScreen
import shared.app.common.injection.AppInjector
import app.deeplink.AppNavigator
import shared.app.common.navigation.routing.AppNavigatorImpl
import shared.app.common.navigation.routing.NavigationSource
import shared.app.common.features.program.origin.OriginDefault
import shared.app.common.features.program.origin.OriginRubric
import shared.app.common.features.program.origin.OriginScreen
import shared.app.common.features.program.origin.OriginSelection
import shared.app.common.features.program.origin.OriginStandalone
import shared.app.common.features.program.origin.ProgramDetailListener
import shared.app.common.ui.ScreenCloser
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.HasAndroidInjector
import javax.inject.Inject
import timber.log.Timber

/**
 * The program detail element activity
 */
class ProgramDetailActivity : AppCompatActivity(), HasAndroidInjector, ProgramDetailListener, ScreenCloser,
    TrackedScreen {

    /**
     * The App Injector
     */
    @Inject
    lateinit var androidInjector: DispatchingAndroidInjector<Any>

    /**
     * Navigation
     */
    @Inject lateinit var appNavigator: AppNavigator

    /**
     * Analytics
     */
    @Inject lateinit var analytics: Analytics

    /**
     * Filled in onCreate from the default display; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var metrics: DisplayMetrics

    /**
     * Starts as OriginDefault and is replaced in onCreate according to the launch mode; it is not
     * saved, so after recreation it stays OriginDefault.
     */
    private var origin: OriginScreen = OriginDefault

    /**
     * Rating screen events are forwarded to the navigator
     */
    override fun onRatingDismissed() {
        (appNavigator as AppNavigatorImpl).onScreenDismissed("Rating")
    }

    override fun onRatingDisplayed() {
        (appNavigator as AppNavigatorImpl).onScreenDisplayed("Rating")
    }

    override fun updateNavigation() {
        (appNavigator as AppNavigatorImpl).update()
    }

    override fun close() {
        finish()
        overridePendingTransition(R.anim.anim_none, R.anim.anim_slide_bottom)
    }

    override fun onBackPressed() {
        // Pops inner fragments while more than one back stack entry exists. The first fragment is
        // added without an entry, so a count above 1 needs at least two later additions such as
        // standalone programs. Otherwise the default back handling runs with the slide-down
        // animation.
        if (supportFragmentManager.backStackEntryCount > 1) {
            supportFragmentManager.popBackStack()
        } else {
            super.onBackPressed()
            overridePendingTransition(R.anim.anim_none, R.anim.anim_slide_bottom)
        }
    }

    /**
     * Reports the screen as a standalone program_detail view whatever the origin.
     */
    override fun getScreenName() {
        (appNavigator as AppNavigatorImpl).trackScreen(NavigationSource.STANDALONE, "program_detail")
    }

    override fun isVideo(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection must come before the analytics call below and before super.onCreate, where
        // restored fragments may already ask this activity for its injector.
        AppInjector.inject(this)
        analytics.track(ActionEvent("started_from_deeplink", AnalyticsParams()))
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_program_detail)

        metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)

        if (savedInstanceState == null) {
            val element = intent?.extras?.getParcelable<ElementModelView>("intent_standalone_element")
            val content = intent?.extras?.getString("intent_standalone_element_content")
            // Missing extras default to position 0 and to non-selection mode.
            val currentPosition = intent?.extras?.getInt("intent_current_position") ?: 0
            val isSelection = intent?.extras?.getBoolean("intent_selection") ?: false
            val elementId = intent?.extras?.getString("intent_element_id")
            val standAloneElementId = intent?.extras?.getString("intent_standalone_element_id")

            // An absent origin extra falls back to OriginDefault; this value reaches the fragment
            // only in the element branch, because the other branches set their own origin.
            val origin = intent?.extras?.getSerializable("intent_origin_screen") as OriginScreen? ?: OriginDefault
            this.origin = origin

            when {
                element != null -> {
                    // The element branch builds a fragment only when content is also present; that
                    // content becomes the element's displayTitle.
                    if (content != null) {
                        element.displayTitle = content
                        val fragment = ProgramDetailContainerFragment()
                        val bundle = Bundle()
                        bundle.putParcelable("intent_standalone_element", element)
                        bundle.putString("intent_standalone_element_content", content)
                        bundle.putSerializable("intent_source", origin)
                        fragment.arguments = bundle
                        replaceFragment(fragment, false)
                    }
                }

                standAloneElementId != null -> {
                    // Unlike the other three modes, the standalone fragment is added with a back
                    // stack entry.
                    this.origin = OriginStandalone
                    showStandaloneProgram(standAloneElementId)
                }

                !isSelection -> {
                    val conf = intent?.extras?.getParcelable<RubricConf>("intent_rubric")
                    conf?.let {
                        this.origin = OriginRubric(it.id)
                        val fragment = ProgramDetailContainerFragment()
                        val bundle = Bundle()
                        bundle.putParcelable("intent_rubric", conf)
                        bundle.putInt("intent_current_id", currentPosition)
                        bundle.putString("intent_element_id", elementId)
                        bundle.putSerializable("intent_source", OriginRubric(conf.id))
                        fragment.arguments = bundle
                        replaceFragment(fragment, false)
                    } ?: run {
                        // Reached when the intent is not a selection and carries no RubricConf;
                        // the exception is logged and rethrown, ending onCreate.
                        val exception = IllegalStateException("Rubric Conf and selection are null. This should not happen")
                        Timber.d(exception)
                        throw exception
                    }
                }

                else -> {
                    // Selection mode passes the position and element id with a selection flag
                    // instead of a rubric configuration.
                    val selectionOrigin = OriginSelection
                    this.origin = selectionOrigin
                    val fragment = ProgramDetailContainerFragment()
                    val bundle = Bundle()
                    bundle.putBoolean("intent_selection", true)
                    bundle.putInt("intent_current_id", currentPosition)
                    bundle.putString("intent_element_id", elementId)
                    bundle.putSerializable("intent_source", selectionOrigin)
                    fragment.arguments = bundle
                    replaceFragment(fragment, false)
                }
            }
        }
    }

    /**
     * Each call adds a back stack entry named program, so back presses step through earlier
     * programs once more than one is stacked.
     */
    fun showStandaloneProgram(id: String) {
        val fragment = ProgramDetailContainerFragment()
        val bundle = Bundle()
        bundle.putString("intent_standalone_id", id)
        bundle.putSerializable("intent_source", OriginStandalone)
        fragment.arguments = bundle
        replaceFragment(fragment, true)
    }

    /**
     * When addToBackTrace is true the transaction gets a back stack entry named program, which
     * onBackPressed can pop.
     */
    fun replaceFragment(fragment: Fragment, addToBackTrace: Boolean) {
        val fragmentTransaction = supportFragmentManager.beginTransaction()
            .b(R.id.container, fragment)
        if (addToBackTrace) fragmentTransaction.addToBackStack("program")
        fragmentTransaction.e()
    }

    override fun androidInjector(): AndroidInjector<Any> = androidInjector
}
