/*
 * Shows the detail screen of one guide program: the view model's state LiveData delivers a
 * DetailModelView, which is stored in programDetail and then drives the header (title, image,
 * channel logo, subtitle, rating, times, progress), the short casting line, the review with its
 * subscriber paywall, the synopsis and an HTML casting block. onAttach binds the host as listener,
 * onCreateView creates the view model and its observers, and onViewCreated reads the arguments and
 * asks for the program. Outbrain recommendations are shown only after the pager reports the page
 * visible and a detail has loaded, in a premium or free container picked by subscription state.
 * Several click handlers cast the host to SelectionDetailActivity to reach its navigator.
 */
package com.fenrabex.fr.features.guide.ui.detail

import android.content.Context
import android.graphics.Point
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import shared.utils.view.ext.AppUtils
import com.torralio.android.configuration.ConfManager
import com.samskivert.mustache.Mustache
import com.squareup.picasso.Picasso
import com.fenrabex.fr.R
import com.fenrabex.fr.common.AnalyticsProgram
import com.fenrabex.fr.common.open
import com.fenrabex.fr.common.toRatingText
import com.fenrabex.fr.extensions.setBroadcastProgress as updateProgress
import com.fenrabex.fr.core.ads.OutbrainFailed
import com.fenrabex.fr.core.ads.OutbrainLoaded
import com.fenrabex.fr.core.ads.OutbrainState
import com.fenrabex.fr.core.ads.outbrain.OutbrainComponentView
import com.fenrabex.fr.core.ads.outbrain.OutbrainLayout
import app.core.ads.outbrain.RecommendationState as OutbrainLoadState
import com.fenrabex.fr.core.ads.outbrain.RecommendationFetcher
import com.fenrabex.fr.core.conf.domain.model.conf.Conf
import app.deeplink.NavigationControllerImpl as AppNavigatorImpl
import app.mobile.client.core.navigation.NavigationSource
import com.fenrabex.fr.core.resources.FenrabexGuideResources
import com.fenrabex.fr.core.ui.pager.VisibilityListener
import app.core.user.UserManager
import com.fenrabex.fr.core.user.model.User
import com.fenrabex.fr.features.common.ads.ProgramAdvertisingHelper
import com.fenrabex.fr.features.common.state.ErrorState
import com.fenrabex.fr.features.common.state.LoadingState
import com.fenrabex.fr.features.common.state.SuccessState
import com.fenrabex.fr.features.common.state.ViewState
import com.fenrabex.fr.features.guide.domain.model.now.Intervenant
import com.fenrabex.fr.features.guide.presentation.detail.DetailModelView
import com.fenrabex.fr.features.guide.presentation.detail.ProgramDetailViewModel
import com.fenrabex.fr.features.guide.presentation.detail.ProgramDetailViewModelFactory
import com.fenrabex.fr.legacy.ui.view.ExpandableTextLayout
import com.fenrabex.fr.utils.ui.ErrorDisplayUtils
import analytics2.Analytics
import analytics2.ActionEvent
import analytics2.DisplayEvent
import webview.BrowserType as BrowserMode
import dates.DateUtils

import dagger.android.support.DaggerFragment


import java.util.Calendar
import java.util.concurrent.TimeUnit

import javax.inject.Inject

import kotlin.math.roundToInt
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar

/**
 * Pager page for one program; VisibilityListener lets the host report when this page is on screen,
 * and that report gates the Outbrain load.
 */
class SelectionDetailFragment : DaggerFragment(), VisibilityListener {
    @Inject
    lateinit var userManager: UserManager

    @Inject
    lateinit var viewModelFactory: ProgramDetailViewModelFactory

    @Inject
    lateinit var programAdvertisingHelper: ProgramAdvertisingHelper

    @Inject
    lateinit var confManager: ConfManager<Conf>

    @Inject
    lateinit var fenrabexGuideResources: FenrabexGuideResources

    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var picasso: Picasso

    /**
     * Second Picasso injection, used only for the channel logo, while picasso loads the program
     * image.
     */
    @Inject
    lateinit var logoLoader: Picasso

    /**
     * Created in onCreateView and null before that; onVisibleToUser checks this to decide whether
     * to defer the ad load.
     */
    private var viewModel: ProgramDetailViewModel? = null
    /**
     * Read from the "intent_program_id" argument; stays 0 when the argument is absent.
     */
    private var programId: Long = 0
    /**
     * Last detail delivered by a SuccessState. The rendering methods and most click handlers read
     * it, and loadOutbrainAds does nothing while it is null.
     */
    var programDetail: DetailModelView? = null
    /**
     * Host activity, bound in onAttach; it is lateinit, so any use before attach throws.
     */
    private lateinit var listener: SelectionDetailListener
    /**
     * When true, the time label shows the replay availability window and the progress bar stays
     * hidden; it also makes the trailer click use the replay id.
     */
    private var isReplay = false
    /**
     * Cached title passed to openAsLive by the trailer click.
     */
    private var programTitle: String? = null
    /**
     * Set when the page becomes visible before the view model exists; the next SuccessState then
     * runs the ad load and clears it.
     */
    private var isDetailLoadPending = false
    /**
     * Share menu entry found in onViewCreated; the state observer shows or hides it for each
     * detail.
     */
    private var shareItem: MenuItem? = null
    /**
     * Last visibility reported by the pager; loadOutbrainAds returns at once while it is false.
     */
    private var isVisibleToUser = false
    /**
     * Overwritten from the arguments, where the default is false; its negation is passed to
     * fenrabexOutbrainArguments.
     */
    private var isFirstOpened = true

    /**
     * Container bound by the last showOutbrain call; updateOutbrain merges new results into its
     * layout and does nothing while it is null.
     */
    private var outbrainComponent: OutbrainComponentView? = null

    /**
     * Cap for the program image height at 80% of the screen width, e.g. 1080 px wide gives 864 px;
     * lazy, so the display is read only on first use after attach.
     */
    private val maxImageHeight by lazy { (screenWidth * 0.8).roundToInt() }

    /**
     * Fails fast with ClassCastException when the host does not implement SelectionDetailListener;
     * several handlers further cast it to SelectionDetailActivity, so a host of another type fails
     * there instead.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context !is SelectionDetailListener) {
            throw ClassCastException("${requireContext()} must implement SelectionDetailListener")
        }
        listener = context
    }

    /**
     * The view model is scoped to this fragment, and the observers use viewLifecycleOwner. They
     * are therefore removed with the view and deliver only while it is started, when the
     * requireView()-based properties at the end of the file can resolve.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(
            R.layout.fragment_selection_detail,
            container,
            false
        )
        viewModel = ViewModelProvider(this, viewModelFactory).get(ProgramDetailViewModel::class.java)
        viewModel?.state?.observe(viewLifecycleOwner, Observer<ViewState> {
            when (it) {
                is ErrorState -> {
                    // On failure only the spinner is hidden; content rendered from an earlier
                    // success stays on screen.
                    ErrorDisplayUtils.showError(context, getString(R.string.load_error))
                    loading.visibility = View.GONE
                }
                is LoadingState -> loading.visibility = View.VISIBLE
                is SuccessState<*> -> {
                    // Unchecked cast: a success payload of any other type throws
                    // ClassCastException.
                    val detailResource = it.data as DetailModelView
                    loading.visibility = View.GONE
                    programDetail = detailResource
                    // Runs after programDetail is set, so the deferred visibility load has a model
                    // to build the ad arguments from.
                    if (isDetailLoadPending) {
                        loadOutbrainAds()
                        isDetailLoadPending = false
                    }
                    programDetail?.let { detail ->
                        programTitle = detail.title
                        prog_name.text = programTitle
                        if (programDetail?.vignette != null) {
                            if (!programDetail?.vignette?.grande169.isNullOrEmpty()) {
                                // Height is the smaller of 66% and 80% of the width; on a 1080 px
                                // screen that is min(713, 864) = 713 px, and fit() then scales the
                                // image into that box.
                                val desiredWidth = (screenWidth * 0.66f).roundToInt()
                                prog_image.layoutParams.height =
                                    if (desiredWidth > maxImageHeight) maxImageHeight else desiredWidth
                                Uri.parse(programDetail?.vignette?.grande169).let {
                                    picasso.load(it)
                                        .noFade()
                                        .fit()
                                        .placeholder(R.drawable.image_placeholder)
                                        .error(R.drawable.image_placeholder)
                                        .into(prog_image, null)
                                }
                            } else {
                                // With no 16:9 image URL, the placeholder is set directly instead
                                // of starting a load.
                                prog_image.setImageDrawable(
                                    ResourcesCompat.getDrawable(
                                        resources,
                                        R.drawable.image_placeholder,
                                        null
                                    )
                                )
                            }
                        } else {
                            prog_image.setImageDrawable(
                                ResourcesCompat.getDrawable(
                                    resources,
                                    R.drawable.image_placeholder,
                                    null
                                )
                            )
                        }

                        // The logo and its click handler are set only when a logo URL exists;
                        // otherwise logo_chaine keeps the visibility it already has.
                        if (programDetail?.channel != null) {
                            if (programDetail?.channel!!.logo != null) {

                                Uri.parse(programDetail?.channel!!.logo).let {
                                    logoLoader.load(it)
                                        .noFade()
                                        .centerCrop()
                                        .into(logo_chaine, null)
                                }

                                logo_chaine?.visibility = View.VISIBLE

                                if (programDetail != null) {
                                    val channel = programDetail!!.channel
                                    if (channel != null) {
                                        val channelId = channel.id
                                        // The channel id is captured now, so the click opens the
                                        // channel of this detail even if a later detail arrives.
                                        logo_chaine?.setOnClickListener(
                                            LogoChannelClick(
                                                channelId,
                                                this
                                            )
                                        )
                                    }
                                }
                            }
                        }

                        // With a type, the genre label looked up by that type wins, falling back
                        // to the raw genre and then to empty; without a type, only the raw genre
                        // is used. E.g. a type with no matching resource and genre G gives G.
                        var subtitleTxt = if (programDetail?.type != null) fenrabexGuideResources.getGenre(
                            programDetail?.type
                                ?: throw NullPointerException()
                        )?.libelle
                            ?: programDetail?.genre
                            ?: "" else programDetail?.genre
                            ?: ""

                        var episodeText = ""
                        // Season and episode are shown when season > 0 and the episode is not 0;
                        // otherwise the episode subtitle is used. E.g. season 2, episode 5 formats
                        // casting_saison with "2" and "5". The four-space separator is appended
                        // even when episodeText stays empty.
                        if (isSeries()) {
                            if (programDetail?.serie != null) {
                                val serie = programDetail?.serie!!
                                if ((serie.saison ?: 0) > 0 && (serie.numeroEpisode == null || serie.numeroEpisode != 0)) {
                                    episodeText = context!!.getString(
                                        R.string.casting_saison,
                                        serie.saison.toString(),
                                        serie.numeroEpisode.toString()
                                    )
                                } else if (!TextUtils.isEmpty(programDetail?.subtitle)) {
                                    episodeText = context?.getString(
                                        R.string.casting_titre_episode,
                                        programDetail?.subtitle ?: ""
                                    ) ?: ""
                                }
                            }
                            subtitleTxt = subtitleTxt + "    " + episodeText
                        }

                        // Documentaries with series data append "episode / total", built from
                        // numeroEpisode and nombreEpisode turned into strings.
                        if (isDocumentary() && programDetail!!.serie != null) {
                            episodeText = context!!.getString(R.string.casting_documentaire).format(
                                programDetail?.serie?.numeroEpisode.toString()
                            ) + " / " + programDetail?.serie?.nombreEpisode.toString()
                            subtitleTxt = subtitleTxt + "    " + episodeText
                        }

                        program_subtitle.text = subtitleTxt

                        // The rating view is shown only when toRatingText returns non-blank text;
                        // nothing here hides it again.
                        if (programDetail?.fenrabexRating != null) {
                            val ratingText =
                                toRatingText(programDetail?.fenrabexRating!!.toInt())
                            if (!ratingText.isBlank()) {
                                note_fenrabex_txt.text = ratingText
                                AppUtils.show(note_fenrabex_txt)
                            }
                        }

                        if (programDetail?.flags != null) {
                            // Both flags write the same fixed character; when neither flag is set,
                            // the previous text stays.
                            if (programDetail?.flags?.stm == true) {
                                picto_flag?.text = String(Character.toChars(0x0073))
                            }
                            if (programDetail?.flags?.vm == true) {
                                picto_flag?.text = String(Character.toChars(0x0073))
                            }
                        }

                        // Replay: the label says how long the program stays available, based on
                        // the day count from DateUtils.daysBetween(now, end). A time past the end
                        // hides the label, 0 uses the today string, 1 the one-day string, and e.g.
                        // 3 formats replay_date with "3".
                        if (isReplay) {
                            if (programDetail?.replay?.schedule != null) {
                                val ctx = context!!
                                // The end time must be non-null once a replay schedule exists; a
                                // null end throws here.
                                val date = programDetail?.replay?.schedule?.fin!!
                                val now = Calendar.getInstance().time
                                val daysBetween = DateUtils.daysBetween(now, date)
                                val timeString: String? = if (now.after(date)) {
                                    null
                                } else if (daysBetween == 0) {
                                    ctx.getString(R.string.replay_date_today)
                                } else if (daysBetween == 1) {
                                    ctx.getString(R.string.replay_date_one_day)
                                } else {
                                    ctx.getString(R.string.replay_date)
                                        .format(daysBetween.toString())
                                }

                                if (timeString != null) {
                                    AppUtils.show(start_time)
                                    start_time.text = timeString
                                } else {
                                    AppUtils.gone(start_time)
                                }
                            } else {
                                // Without a replay schedule, the label is shown with whatever text
                                // it already had.
                                AppUtils.show(start_time)
                            }
                        } else if (programDetail?.schedule != null) {
                            AppUtils.show(start_time)
                            start_time.text = getString(
                                R.string.detail_time,
                                programDetail?.schedule?.debut?.let {
                                    DateUtils.format(
                                        it, "HH:mm"
                                    )
                                } ?: "",
                                programDetail?.schedule?.fin?.let {
                                    DateUtils.format(
                                        it, "HH:mm"
                                    )
                                } ?: ""
                            )
                        }

                        var toShowProgress = false
                        // Progress is shown only outside replay, when both bounds exist and the
                        // schedule reports itself in progress.
                        if (!isReplay) {
                            programDetail?.let { detail ->
                                detail.schedule?.let { schedule ->
                                    schedule.debut?.let { _ ->
                                        schedule.fin?.let { _ ->
                                            if (detail.schedule?.isInProgress() == true) {
                                                toShowProgress = true
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        // setBroadcastProgress (imported as updateProgress) receives the two
                        // bounds; otherwise the bar is hidden, which also covers a later detail
                        // that is no longer airing.
                        if (toShowProgress) {
                            AppUtils.show(program_progress)
                            programDetail?.let { detail ->
                                detail.schedule?.let { schedule ->
                                    schedule.debut?.let { start ->
                                        schedule.fin?.let { end ->
                                            program_progress.updateProgress(start, end)
                                        }
                                    }
                                }
                            }
                        } else {
                            AppUtils.gone(program_progress)
                        }

                        // Share is offered only when the detail carries share data; the click is
                        // handed to ShareMenuListener with this fragment.
                        if (programDetail?.share != null) {
                            shareItem?.isVisible = true
                            shareItem?.setOnMenuItemClickListener(ShareMenuListener(this))
                        } else {
                            shareItem?.isVisible = false
                        }

                        // Casting, review and synopsis are filled after the header, because
                        // updateContent and buildCastingHtml read programDetail, which is now set.
                        updateContent()
                        // The trailer button appears only when trailer is true; its click goes
                        // through VideoButtonClick.
                        if (programDetail?.trailer == true) {
                            AppUtils.show(button_trailer)
                            button_trailer.setOnClickListener(VideoButtonClick(this))
                        } else {
                            AppUtils.gone(button_trailer)
                        }
                    }
                }
            }
        })

        viewModel?.let {
            // Loaded and failed results both go to updateOutbrain, which derives the state from
            // the layout's content; other states are ignored.
            it.outbrainState?.observe(viewLifecycleOwner, Observer<OutbrainState> { outbrainRecommendation ->
                when (outbrainRecommendation) {
                    is OutbrainLoaded -> updateOutbrain(outbrainRecommendation.outbrainLayout)
                    is OutbrainFailed -> updateOutbrain(outbrainRecommendation.outbrainLayout)
                }
            })
        }

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Retries the ad load on every resume; it only proceeds when the page is visible and a detail
     * is loaded.
     */
    override fun onResume() {
        super.onResume()
        loadOutbrainAds()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val toolbar = view.findViewById<View>(R.id.toolbar) as Toolbar
        // Clearing first keeps a recreated view from stacking a second copy of the menu.
        toolbar.menu.clear()
        toolbar.inflateMenu(R.menu.menu_with_subscribe)

        val menuItem = toolbar.menu.findItem(R.id.subscribe)
        shareItem = toolbar.menu.findItem(R.id.share)

        // The subscribe entry is hidden for subscribers and for subscribers without an account;
        // the user observer below refreshes it when the user changes.
        menuItem.isVisible = !userManager.isSubscriber() && !userManager.isSubscriberWithoutAccount()

        // The entry uses an action view, so the click goes to the button inside it rather than to
        // the menu item.
        val subscribeButton = menuItem.actionView.findViewById(R.id.subscribe_button) as AppCompatButton

        subscribeButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                programDetail?.let { it ->
                    it.title?.let {
                        analytics.trackEvent(
                            ActionEvent(
                                "button_subscription_from_headers_in_details",
                                AnalyticsProgram(it)
                            ), null
                        )
                    }
                }
                // The host must be SelectionDetailActivity: its navigator is cast to
                // AppNavigatorImpl to open the "article" route.
                val activity = listener as SelectionDetailActivity
                (activity.appNavigator as AppNavigatorImpl).navigate(
                    NavigationSource.STANDALONE,
                    "article"
                )
            }
        })

        toolbar.setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The back arrow finishes the host activity rather than popping a back stack.
                val activity = listener as SelectionDetailActivity
                activity.finish()
            }
        })
        // Arguments are read before the first loadProgram call below; with no arguments, programId
        // stays 0, isReplay false and isFirstOpened true.
        arguments?.let {
            programId = it.getLong("intent_program_id", 0L)
            isReplay = it.getBoolean("intent_is_replay", false)
            isFirstOpened = it.getBoolean("intent_is_first_opened", false)
        }

        // Any user change reloads the program, retries the ads and refreshes the subscribe entry.
        // If the LiveData already holds a user, it fires once when the view starts, so the program
        // can be requested twice.
        userManager.userLiveData.observe(viewLifecycleOwner, Observer<User> { _ ->
            viewModel?.loadProgram(programId)
            loadOutbrainAds()
            menuItem.isVisible = !userManager.isSubscriber() && !userManager.isSubscriberWithoutAccount()
        })

        // The stubs are kept so that showOutbrain can inflate each container on first use.
        premiumOutbrainStub = view.findViewById(R.id.include_outbrain_premium)
        freeOutbrainStub = view.findViewById(R.id.include_outbrain_free)

        // The spinner is shown before the request; the state observer hides it on success or
        // error.
        AppUtils.show(loading)

        viewModel?.loadProgram(programId)
    }

    /**
     * Inflated Outbrain containers; each is created from its stub at most once, because a ViewStub
     * can be inflated only once.
     */
    private var premiumOutbrainView: View? = null
    private var freeOutbrainView: View? = null
    private var premiumOutbrainStub: ViewStub? = null
    private var freeOutbrainStub: ViewStub? = null

    /**
     * Needs both visibility and a loaded detail. The OutbrainLayout built from the detail URL and
     * !isFirstOpened is handed to the view model to preload if needed, then bound at once; with no
     * view model, nothing is shown.
     */
    private fun loadOutbrainAds() {
        if (isVisibleToUser) {
            val model = programDetail
            if (model != null) {
                val outbrainLayout = viewModel?.let { programDetailViewModel ->
                    val outbrainArguments = programAdvertisingHelper.fenrabexOutbrainArguments(
                        model.url,
                        !isFirstOpened
                    )

                    programDetailViewModel.preloadAdsIfNeeded(outbrainArguments)
                    outbrainArguments
                }
                if (outbrainLayout != null) {
                    showOutbrain(outbrainLayout)
                }
            }
        }
    }

    /**
     * Picks the premium container for subscribers and the free one otherwise, inflating it on
     * first use and hiding the other, then binds the layout with theme 2 or 6 respectively.
     * outbrainComponent is set to the chosen container once it exists, so updateOutbrain later
     * rebinds that one.
     */
    @Suppress("DEPRECATION")
    private fun showOutbrain(data: OutbrainLayout) {
        val isPremiumUser = userManager.isSubscriber()
        val theme: Int
        if (isPremiumUser) {
            premiumOutbrainView = premiumOutbrainView ?: premiumOutbrainStub?.inflate()
            premiumOutbrainView?.let { outbrainComponent = it as OutbrainComponentView }
            premiumOutbrainView?.visibility = View.VISIBLE
            freeOutbrainView?.visibility = View.GONE
            theme = 2
        } else {
            freeOutbrainView = freeOutbrainView ?: freeOutbrainStub?.inflate()
            freeOutbrainView?.let { outbrainComponent = it as OutbrainComponentView }
            freeOutbrainView?.visibility = View.VISIBLE
            premiumOutbrainView?.visibility = View.GONE
            theme = 6
        }

        // Sponsor label handling goes back to the view model; each of the three link callbacks
        // opens its URL in the external browser through the host's navigator.
        outbrainComponent?.bindView(data, theme, object : RecommendationFetcher {

            override fun showSponsoredBy(data: OutbrainLayout, sponsoredBy: TextView) {
                viewModel?.showSponsoredBy(data, sponsoredBy)
            }

            override fun hideSponsoredBy(data: OutbrainLayout, sponsoredBy: TextView) {
                viewModel?.hideSponsoredBy(data, sponsoredBy)
            }

            override fun onClickDisclosure(url: String) {
                with(listener as SelectionDetailActivity) { open(appNavigator, url, BrowserMode.EXTERNAL_BROWSER) }
            }

            override fun onClickRecommendation(url: String) {
                with(listener as SelectionDetailActivity) { open(appNavigator, url, BrowserMode.EXTERNAL_BROWSER) }
            }

            override fun onClickRecommendationLogo(url: String) {
                with(listener as SelectionDetailActivity) { open(appNavigator, url, BrowserMode.EXTERNAL_BROWSER) }
            }
        })
    }

    /**
     * Acts only on a change. On becoming visible, it loads ads when the view model exists, or
     * otherwise marks the load pending for the next SuccessState. When the view model exists but
     * no detail has arrived, the call does nothing and the flag is cleared, which leaves the load
     * to onResume or the user observer.
     */
    override fun onVisibleToUser(isVisible: Boolean) {
        val wasVisible = isVisibleToUser
        if (wasVisible != isVisible) {
            isVisibleToUser = isVisible
            if (isVisible && !wasVisible) {
                if (viewModel == null) {
                    isDetailLoadPending = true
                } else {
                    loadOutbrainAds()
                    isDetailLoadPending = false
                }
            }
        }
    }

    /**
     * Fills the short casting line, the review block with its paywall variants, the synopsis and
     * the full casting block, hiding each one that has nothing to show. Called from the state
     * observer after programDetail is set.
     */
    @Suppress("DEPRECATION")
    private fun updateContent() {
        if (programDetail != null &&
            programDetail?.contributors != null &&
            programDetail?.contributors!!.isNotEmpty()
        ) {
            val contributors = programDetail?.contributors!!

            val miniNotule = run {
                // Types 3 and 9 use the director-and-actors form; other types use the movie or
                // series form, and any other type yields an empty line, which hides the view.
                if (!(programDetail?.type == 3 || programDetail?.type == 9)) {
                    when {
                        // Movies list presenters (role 6): the first goes through
                        // casting_notule_anchor, and later ones are appended with ", ".
                        isMovie() -> {
                            var anchor = ""
                            contributors.forEach { concourant: Intervenant ->
                                val name = (concourant.firstName ?: "") + " " + (concourant.lastName ?: "")
                                when {
                                    concourant.idRole == 6L -> anchor =
                                        if (anchor.isBlank()) getString(
                                            R.string.casting_notule_anchor,
                                            name
                                        ) else "$anchor, $name"
                                }
                            }

                            anchor
                        }
                        // Series list creators (role 19) the same way, and actors (role 1) joined
                        // by ", " after the casting_with label. E.g. creator A and actors B, C
                        // give the creator line, a newline, then the label and "B, C". The label
                        // is present even when no actor matches.
                        isSeries() -> {
                            val withLabel = getString(R.string.casting_with)
                            var author = ""
                            var players = ""
                            contributors.forEach { concourant: Intervenant ->
                                val name = (concourant.firstName ?: "") + " " + (concourant.lastName ?: "")
                                when {
                                    concourant.idRole == 19L -> author =
                                        if (author.isBlank()) getString(
                                            R.string.casting_notule_createur,
                                            name
                                        ) else "$author, $name"
                                    concourant.idRole == 1L -> {
                                        if (!players.isBlank()) {
                                            players += ", "
                                        }
                                        players += name
                                    }
                                }
                            }

                            "$author\n$withLabel $players"
                        }
                        else -> ""
                    }
                } else {
                    val withLabel = getString(R.string.casting_with)

                    var directors = ""

                    var players = ""

                    contributors.forEach { concourant: Intervenant ->
                        val name = (concourant.firstName ?: "") + " " + (concourant.lastName ?: "")
                        when {
                            // Only one director is kept: each role-2 contributor overwrites the
                            // previous one.
                            concourant.idRole == 2L -> directors =
                                getString(
                                    R.string.casting_notule_director,
                                    name
                                )

                            concourant.idRole == 1L -> {
                                if (!players.isBlank()) {
                                    players += ", "
                                }
                                players += name
                            }
                        }
                    }

                    "$directors\n$withLabel $players"
                }
            }

            // A blank line hides the view; a null or empty contributor list hides it as well.
            if (miniNotule.isBlank()) {
                AppUtils.gone(program_mini_notule)
            } else {
                AppUtils.show(program_mini_notule)
                program_mini_notule.text = miniNotule
            }
        } else {
            AppUtils.gone(program_mini_notule)
        }

        // Subscribers: all paywall overlays are hidden, and the review appears collapsed when one
        // exists. Its header toggles the layout itself, and CritiqueListener logs expansions.
        if (userManager.isSubscriber()) {
            AppUtils.gone(critique_abo_overlay_title)
            AppUtils.gone(critique_abo_overlay)
            AppUtils.gone(critique_abo_without_account_overlay)
            if (programDetail?.hasReview == true && programDetail?.review != null) {
                critique?.let {
                    it.header?.setOnClickListener(it)
                    it.visibility = View.VISIBLE
                    it.setReview(
                        getString(R.string.detail_section_critique),
                        programDetail?.review ?: "",
                        ExpandableTextLayout.Kind.CRITIQUE,
                        programDetail?.title ?: ""
                    )
                    it.collapse()
                }
            } else {
                critique?.visibility = View.GONE
            }
            critique.setListener(CritiqueListener(this))
        } else {
            // Non-subscribers with a review see an overlay instead, and the review header's click
            // handler is removed.
            if (programDetail?.hasReview == true) {
                critique?.header?.setOnClickListener(null)
                // Subscribers without an account get their texts from the remote paywall config,
                // falling back to local strings; the button label also serves as the analytics
                // event name in SubscriberWithoutAccountClick.
                if (userManager.isSubscriberWithoutAccount()) {
                    AppUtils.show(critique_abo_overlay_title)
                    AppUtils.gone(critique_abo_overlay)
                    AppUtils.show(critique_abo_without_account_overlay)
                    AppUtils.gone(critique)
                    text_abo_without_account.text = confManager.getConfiguration().program?.paywall?.subscriberText
                        ?: getString(R.string.critique_subscriber_without_account)

                    AppUtils.show(button_create_account)

                    val buttonAccountText: String =
                        confManager.getConfiguration().program?.paywall?.signupButtonTitle
                            ?: getString(R.string.subscriber_without_account)
                    button_create_account?.text = buttonAccountText
                    button_create_account.setOnClickListener(
                        SubscriberWithoutAccountClick(
                            this,
                            buttonAccountText
                        )
                    )
                } else {
                    // Free users: the paywall display event is logged each time updateContent runs
                    // for a program that has a title.
                    AppUtils.show(critique_abo_overlay_title)
                    AppUtils.show(critique_abo_overlay)
                    AppUtils.gone(critique)
                    AppUtils.gone(critique_abo_without_account_overlay)
                    programDetail?.let { programDetail ->
                        programDetail.title?.let {
                            analytics.trackEvent(
                                DisplayEvent(
                                    "button_subscription_paywall",
                                    AnalyticsProgram(it)
                                ), null
                            )
                        }
                    }

                    text_abo?.let {
                        it.text = confManager.getConfiguration().program?.paywall?.text
                            ?: getString(R.string.critique_free_user)
                    }

                    // The connect button label is the reviewPaywallButton Mustache template
                    // rendered with defaultParameters. defaultValue("") renders missing variables
                    // as empty, so a {{x}} with no x in the parameters leaves nothing in its
                    // place. With no template, the label is empty.
                    val params = confManager.getConfiguration().subscription?.offers?.default?.defaultParameters
                    val label = confManager.getConfiguration().subscription?.offers?.default?.let { d ->
                        d.reviewPaywallButton?.let {
                            Mustache.compiler().defaultValue("").compile(it).execute(params)
                        }
                    } ?: ""

                    button_connect.text = label

                    button_connect.setOnClickListener(OverlayConnectClick(this))

                    // The login label comes from config, else a local string; OverlayLoginClick
                    // also logs it as the event name.
                    val labelLogin = confManager.getConfiguration().program?.paywall?.loginButtonTitle
                        ?: getString(R.string.subscriber_not_connected)

                    button_login?.text = labelLogin
                    button_login.setOnClickListener(
                        OverlayLoginClick(this, labelLogin)
                    )
                }
            } else {
                // No review: hide the review and both overlays.
                AppUtils.gone(critique_abo_overlay)
                AppUtils.gone(critique_abo_without_account_overlay)
                critique?.visibility = View.GONE
            }
        }

        // The synopsis is shown only when non-empty, and reset() follows every setContent, so each
        // new detail starts from the same display state.
        if (programDetail?.synopsis.isNullOrEmpty()) {
            AppUtils.gone(synopsis)
        } else {
            AppUtils.show(synopsis)
            synopsis.setContent(
                getString(R.string.detail_section_synopsis),
                programDetail?.synopsis ?: "",
                ExpandableTextLayout.Kind.SYNOPSIS,
                isReplay,
                programDetail?.title ?: ""
            )
            synopsis.reset()
        }

        // The casting HTML is parsed only to test whether it has visible text, in compact mode on
        // API 24 and later. The layout receives the raw HTML from a second call, which returns the
        // same string because it depends only on programDetail.
        val castingHtml = buildCastingHtml()

        val text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            Html.fromHtml(castingHtml, Html.FROM_HTML_MODE_COMPACT)
        else Html.fromHtml(castingHtml)

        if (!text.isBlank()) {
            AppUtils.show(notule)
            notule.setContent(
                getString(R.string.detail_section_info),
                buildCastingHtml(),
                ExpandableTextLayout.Kind.CASTING,
                isReplay,
                ""
            )
            notule.reset()
        } else {
            AppUtils.gone(notule)
        }
    }

    /**
     * Builds the HTML casting block from programDetail, which must be non-null here because it is
     * dereferenced with !!. Each part is empty when its data is missing.
     */
    private fun buildCastingHtml(): String {

        var originCountry = ""
        if (programDetail != null &&
            programDetail?.originCountry != null &&
            !programDetail?.originCountry.isNullOrBlank()
        ) {
            originCountry = getString(R.string.casting_from, programDetail?.originCountry!!)
        }

        var year = ""
        if (programDetail != null &&
            programDetail?.year != null &&
            !programDetail?.year.isNullOrBlank()
        ) {
            year = getString(R.string.casting_year, programDetail?.year!!)
        }

        // Duration is in whole minutes and appears whenever a schedule exists: e.g. 20:50 to 22:35
        // is 6,300,000 ms, or 105 minutes, formatted as "105". A missing bound, or an end before
        // the start, leaves it at 0.
        var duration = ""
        if (programDetail?.schedule != null) {
            var diff = 0f

            programDetail?.schedule?.let {

                val start = it.debut
                val end = it.fin

                if (start != null && end != null) {
                    val millis = end.time - start.time
                    if (millis >= 0) {
                        diff =
                            TimeUnit.MILLISECONDS.toMinutes(millis).toFloat()
                    }
                }
            }

            duration = getString(R.string.casting_duration, diff.toInt().toString())
        }

        // The original title is added only when it differs from the title, ignoring case.
        var originalTitle = ""
        if (!TextUtils.isEmpty(programDetail!!.originalTitle))
            originalTitle = if (!programDetail!!.title.equals(programDetail!!.originalTitle, true))
                context!!.getString(R.string.casting_titre_original).format(programDetail!!.originalTitle)
            else ""

        var episodeTitre = ""
        // Series line: season and episode under the same rule as the header, plus " - subtitle"
        // when a subtitle exists; otherwise the episode subtitle alone.
        if (isSeries()) {
            if (programDetail?.serie != null && (programDetail?.serie?.saison
                    ?: 0) > 0 && (programDetail?.serie?.numeroEpisode == null || programDetail?.serie?.numeroEpisode != 0)
            ) {
                episodeTitre = context!!.getString(R.string.casting_saison).format(
                    programDetail?.serie?.saison.toString(), programDetail?.serie?.numeroEpisode.toString()
                ) + if (!TextUtils.isEmpty(programDetail?.subtitle)) " - ${programDetail?.subtitle}" else ""
            } else if (!TextUtils.isEmpty(programDetail!!.subtitle)) episodeTitre = context!!.getString(R.string.casting_titre_episode).format(programDetail!!.subtitle)
        }

        var documentaryEpisode = ""
        // Unlike the header, this documentary line requires both the episode number and the
        // episode count.
        if (isDocumentary() && programDetail?.serie != null && programDetail?.serie?.numeroEpisode != null && programDetail?.serie?.nombreEpisode != null) {
            documentaryEpisode = context!!.getString(R.string.casting_documentaire).format(programDetail?.serie?.numeroEpisode.toString()) + " / " + programDetail?.serie?.nombreEpisode.toString()
        }

        var createur = ""
        var scenariste = ""
        var directors = ""
        var actors = ""
        var musician = ""
        var anchor = ""

        if (programDetail != null &&
            programDetail?.contributors != null &&
            !programDetail?.contributors!!.isEmpty()
        ) {
            // Role ids decide the bucket: 2 director (the last one wins), 1 actors, 6 presenters
            // (movies only), 3 writers, 19 creators, 4 music. Names in a bucket are joined with ",
            // "; roles 1 and 6 wrap their first entry in a format string, while 3, 19 and 4 are
            // joined bare and wrapped during assembly.
            programDetail?.contributors!!.forEach { concourant: Intervenant ->
                val name = (concourant.firstName ?: "") + " " + (concourant.lastName ?: "")
                // For roles other than actors, any non-empty role name is added in parentheses,
                // including a whitespace-only one.
                val role = if (!TextUtils.isEmpty(concourant.role)) " (${concourant.role})" else ""

                when {
                    concourant.idRole == 2L -> {
                        directors =
                            context!!.getString(R.string.casting_realisateur).format(name)
                    }
                    concourant.idRole == 1L -> {
                        // Actors only get their role when it is not blank
                        val actorRole = if (!concourant.role.isNullOrBlank()) " (${concourant.role})" else ""
                        // E.g. actor A as X, then actor B with no role, gives casting_acteurs
                        // applied to "A (X)", followed by ", B".
                        actors = if (TextUtils.isEmpty(actors))
                            context!!.getString(R.string.casting_acteurs).format(name + actorRole)
                        else "$actors, $name$actorRole"
                    }
                    concourant.idRole == 6L && isMovie() -> {
                        anchor = if (TextUtils.isEmpty(anchor))
                            context!!.getString(R.string.casting_anchor).format(name + role)
                        else "$anchor, $name$role"
                    }
                    concourant.idRole == 3L ->
                        scenariste = if (TextUtils.isEmpty(scenariste)) name + role else "$scenariste, $name$role"
                    concourant.idRole == 19L ->
                        createur = if (TextUtils.isEmpty(createur)) name + role else "$createur, $name$role"
                    concourant.idRole == 4L ->
                        musician = if (TextUtils.isEmpty(musician)) name + role else "$musician, $name$role"
                }
            }
        }

        // Assembly order: original title, episode, country with year and duration, documentary
        // episode, presenters, director, actors, creators, writers, music; each non-empty part
        // except the country group ends with <br/>.
        var castingHtml = originalTitle
        castingHtml += (if (originalTitle.isNotBlank()) "<br/>" else "")
        castingHtml += episodeTitre
        castingHtml += (if (episodeTitre.isNotBlank()) "<br/>" else "")
        // These three are joined with nothing between them and no trailing <br/>, so the next part
        // follows in the same segment unless their format strings supply breaks.
        castingHtml += (originCountry +
                year +
                duration)
        castingHtml += documentaryEpisode + (if (documentaryEpisode.isNotBlank()) "<br/>" else "")

        castingHtml += anchor + (if (anchor.isNotBlank()) "<br/>" else "")

        castingHtml += directors + (if (directors.isNotBlank()) "<br/>" else "")

        castingHtml += actors + (if (actors.isNotBlank()) "<br/>" else "")
        castingHtml += (if (!createur.isNullOrEmpty()) context!!.getString(R.string.casting_createur).format(createur) + "<br/>" else "")
        castingHtml += (if (!scenariste.isNullOrEmpty()) context!!.getString(R.string.casting_scenariste).format(scenariste) + "<br/>" else "")
        castingHtml += (if (!musician.isNullOrEmpty()) context!!.getString(R.string.casting_musique).format(musician) + "<br/>" else "")

        return castingHtml
    }

    /**
     * Type codes: isMovie tests 1, isDocumentary 2 and isSeries 7; each returns false while
     * programDetail is null.
     */
    private fun isMovie(): Boolean {
        return programDetail?.type == 1
    }

    private fun isDocumentary(): Boolean {
        return programDetail?.type == 2
    }

    private fun isSeries(): Boolean {
        return programDetail?.type == 7
    }

    /**
     * Helpers
     */

    private val screenSize by lazy {
        // Display size in pixels, read once per fragment instance through the deprecated
        // defaultDisplay and never refreshed afterwards; it needs the activity, so first use must
        // come after attach.
        val display = requireActivity()
            .windowManager
            .defaultDisplay
        val size = Point()
        display.getSize(size)
        size
    }

    /**
     * Width in pixels, used by the image height rules.
     */
    private val screenWidth by lazy { screenSize.x }

    /**
     * Merges a result into the bound layout only when type and index match: non-empty
     * recommendations mark it LOADED, an empty list ERROR with no error, a null list with an error
     * ERROR, and anything else LOADING. The bound layout is then rebound either way, which also
     * reselects the container by the current subscription state.
     */
    private fun updateOutbrain(data: OutbrainLayout?) {
        val component = outbrainComponent
        if (component != null) {
            if (component.outbrainLayout?.type == data?.type && component.outbrainLayout?.index == data?.index) {
                val current = component.outbrainLayout
                val items = data?.recommendations
                val error = data?.error
                if (items != null && items.isNotEmpty()) {
                    current?.recommendations = items
                    current?.recommendationState = OutbrainLoadState.LOADED
                } else if (items != null && items.isEmpty()) {
                    current?.error = null
                    current?.recommendationState = OutbrainLoadState.ERROR
                } else if (error != null) {
                    current?.error = error
                    current?.recommendationState = OutbrainLoadState.ERROR
                } else {
                    current?.recommendationState = OutbrainLoadState.LOADING
                }
            }
            component.outbrainLayout?.let { showOutbrain(it) }
        }
    }

    /**
     * Inner classes
     */

    private class CritiqueListener(private val fragment: SelectionDetailFragment) : ExpandableTextLayout.Listener {
        /**
         * Logs a "critique" display event when the review is expanded, if the detail has a title.
         */
        override fun onExpand() {
            fragment.programDetail?.title?.let {
                fragment.analytics.trackEvent(
                    DisplayEvent(
                        "critique",
                        AnalyticsProgram(it)
                    ), null
                )
            }
        }

        override fun onCollapse() {
            // Nothing to do
        }

        override fun onLinkClicked(url: String) {
            // Nothing to do
        }
    }

    /**
     * Logs the button's own label as the event name, then opens the "article" route through the
     * host's navigator.
     */
    private class SubscriberWithoutAccountClick(private val fragment: SelectionDetailFragment, private val and: CharSequence) : View.OnClickListener {
        override fun onClick(view: View) {
            fragment.programDetail?.title?.let {
                fragment.analytics.trackEvent(
                    ActionEvent(
                        and.toString(),
                        AnalyticsProgram(it)
                    ), null
                )
            }

            ((fragment.listener as SelectionDetailActivity).appNavigator as AppNavigatorImpl)
                .navigate(NavigationSource.STANDALONE, "article")
        }
    }

    /**
     * Same flow as SubscriberWithoutAccountClick, with the login label as the event name.
     */
    private class OverlayLoginClick(private val fragment: SelectionDetailFragment, private val and: CharSequence) : View.OnClickListener {
        override fun onClick(view: View) {
            fragment.programDetail?.title?.let {
                fragment.analytics.trackEvent(
                    ActionEvent(
                        and.toString(),
                        AnalyticsProgram(it)
                    ), null
                )
            }

            ((fragment.listener as SelectionDetailActivity).appNavigator as AppNavigatorImpl)
                .navigate(NavigationSource.STANDALONE, "article")
        }
    }

    /**
     * Logs the fixed "button_subscription_paywall" action, then opens the "article" route.
     */
    private class OverlayConnectClick(private val fragment: SelectionDetailFragment) : View.OnClickListener {
        override fun onClick(view: View) {
            fragment.programDetail?.title?.let {
                fragment.analytics.trackEvent(
                    ActionEvent(
                        "button_subscription_paywall",
                        AnalyticsProgram(it)
                    ), null
                )
            }

            ((fragment.listener as SelectionDetailActivity).appNavigator as AppNavigatorImpl)
                .navigate(NavigationSource.STANDALONE, "article")
        }
    }

    /**
     * Plays the replay id in replay mode and the program id otherwise, and does nothing once the
     * fragment is detached. The id can be null, and openAsLive receives it as is.
     */
    private class VideoButtonClick(private val fragment: SelectionDetailFragment) : View.OnClickListener {
        override fun onClick(view: View) {
            if (fragment.context != null) {
                val id: String? = if (fragment.isReplay) fragment.programDetail?.replay?.id else fragment.programDetail?.id
                fragment.programDetail?.title?.let {
                    fragment.analytics.trackEvent(
                        ActionEvent(
                            "button_play_trailer",
                            AnalyticsProgram(it)
                        ), null
                    )
                }
                fragment.listener.openAsLive(id, fragment.programTitle)
            }
        }
    }

    /**
     * Holds the channel id captured when the logo was bound.
     */
    private class LogoChannelClick(private val channelId: Long, private val fragment: SelectionDetailFragment) : View.OnClickListener {
        override fun onClick(view: View) {
            fragment.listener.showChannel(channelId)
        }
    }

    companion object {
        const val defaultCode = 0
    }
}

// Views of the layout, found by id (in place of the kotlinx.android.synthetic properties)
private val SelectionDetailFragment.loading: ProgressBar get() = requireView().findViewById(R.id.loading)
/**
 * Each of these properties runs a fresh findViewById through requireView() on every access.
 * requireView() throws IllegalStateException when the fragment has no view, e.g. in a callback
 * that runs after onDestroyView.
 */
private val SelectionDetailFragment.critique: ExpandableTextLayout get() = requireView().findViewById(R.id.critique)
private val SelectionDetailFragment.synopsis: ExpandableTextLayout get() = requireView().findViewById(R.id.synopsis)
private val SelectionDetailFragment.notule: ExpandableTextLayout get() = requireView().findViewById(R.id.notule)
private val SelectionDetailFragment.prog_name: TextView get() = requireView().findViewById(R.id.prog_name)
private val SelectionDetailFragment.prog_image: ImageView get() = requireView().findViewById(R.id.prog_image)
private val SelectionDetailFragment.logo_chaine: ImageView get() = requireView().findViewById(R.id.logo_chaine)
private val SelectionDetailFragment.program_subtitle: TextView get() = requireView().findViewById(R.id.program_subtitle)
private val SelectionDetailFragment.note_fenrabex_txt: TextView get() = requireView().findViewById(R.id.note_fenrabex_txt)
private val SelectionDetailFragment.picto_flag: TextView get() = requireView().findViewById(R.id.picto_flag)
private val SelectionDetailFragment.start_time: TextView get() = requireView().findViewById(R.id.start_time)
private val SelectionDetailFragment.program_progress: ProgressBar get() = requireView().findViewById(R.id.program_progress)
private val SelectionDetailFragment.button_trailer: View get() = requireView().findViewById(R.id.button_trailer)
private val SelectionDetailFragment.program_mini_notule: TextView get() = requireView().findViewById(R.id.program_mini_notule)
private val SelectionDetailFragment.critique_abo_overlay_title: View get() = requireView().findViewById(R.id.critique_abo_overlay_title)
private val SelectionDetailFragment.critique_abo_overlay: View get() = requireView().findViewById(R.id.critique_abo_overlay)
private val SelectionDetailFragment.critique_abo_without_account_overlay: View get() = requireView().findViewById(R.id.critique_abo_without_account_overlay)
private val SelectionDetailFragment.text_abo_without_account: TextView get() = requireView().findViewById(R.id.text_abo_without_account)
private val SelectionDetailFragment.button_create_account: Button get() = requireView().findViewById(R.id.button_create_account)
private val SelectionDetailFragment.text_abo: TextView get() = requireView().findViewById(R.id.text_abo)
private val SelectionDetailFragment.button_connect: Button get() = requireView().findViewById(R.id.button_connect)
private val SelectionDetailFragment.button_login: Button get() = requireView().findViewById(R.id.button_login)
