/*
 * Shows a subscription offer screen and starts the product query for it. Once the view exists,
 * onViewCreated fills the footer texts from Mustache templates in the configuration, builds a list
 * of header, logo, title, subtitle and check items for a RecyclerView, and underlines two legal
 * links that open configured URLs. Tapping subscribe tracks an action event and asks the host
 * activity's billing client for the product details asynchronously, handing the answer to a
 * listener. onAttach must inject dependencies and bind the host as navigator before any of this,
 * because the click handlers cast that host to AccountActivity.
 */
package com.fenrabex.fr.features.account.ui.account

import android.content.Context
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.billingclient.api.SkuDetailsParams
import com.torralio.android.configuration.ConfManager
import com.fenrabex.fr.R
import com.fenrabex.fr.core.conf.domain.model.conf.Conf
import com.fenrabex.fr.core.platform.BaseFragment
import com.fenrabex.fr.features.account.ui.AccountActivity
import com.samskivert.mustache.Mustache
import modules.app.core.features.account.billing.viewmodel.purchase.SkuDetailsListener
import modules.app.core.features.account.subscription.list.item.AdapterHeader
import modules.app.core.features.account.subscription.list.item.AdapterItem
import modules.app.core.features.account.subscription.list.item.AdapterItemCheck
import modules.app.core.features.account.subscription.list.item.AdapterLogo
import modules.app.core.features.account.subscription.list.item.AdapterSubtitle
import modules.app.core.features.account.subscription.list.item.AdapterTitle
import shared.app.main.di.AppInjector
import analytics2.Analytics
import analytics2.AnalyticsParams
import analytics2.ActionEvent
import analytics2.DisplayEvent
import webview.BrowserType as BrowserMode
import java.util.ArrayList
import javax.inject.Inject

class SubscribeFragment: BaseFragment() {

    /**
     * Has no members, so a host only has to declare it; the click handlers still cast the
     * navigator to AccountActivity to reach anything.
     */
    interface SubscribeFragmentNavigator

    @Inject
    lateinit var confManager: ConfManager<Conf>
    @Inject
    lateinit var analytics: Analytics
    /**
     * Set in onAttach to the host context and null before that, which is why every use goes
     * through a safe call.
     */
    var navigator: SubscribeFragmentNavigator? = null

    /**
     * Limits the display event to the first onResume of this fragment instance; it is not saved to
     * the state bundle, so a recreated fragment tracks the event again.
     */
    private var isFirstResume = true

    override fun getLayoutId() = R.layout.fragment_subscribe

    /**
     * Created on first use and kept for the fragment's lifetime, so a recreated view reuses the
     * same adapter instance.
     */
    private val adapter: SubscriptionAdapter by lazy {
        SubscriptionAdapter()
    }

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so confManager and analytics are set before any
        // later lifecycle callback reads them.
        AppInjector.inject(this)
        super.onAttach(context)
        // Check if the activity has implemented the listener
        try {
            // A host that does not implement the interface fails here at attach time instead of on
            // a later tap.
            navigator = context as SubscribeFragmentNavigator
        } catch (e: ClassCastException) {
            throw ClassCastException("$activity must implement SubscribeFragmentNavigator")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()

        if (isFirstResume) {
            analytics.trackEvent(DisplayEvent("subscription_presentation_offer", AnalyticsParams()), null)
        }
        isFirstResume = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val button: Button = requireView().findViewById(R.id.button_subscribe)
        // Each tap tracks the start event and then issues a fresh SKU query, but only if a
        // navigator is bound.
        button.setOnClickListener {
            analytics.trackEvent(
                ActionEvent(
                    "subscription_start_purchase",
                    AnalyticsParams()
                ), null
            )
            navigator?.let {
                // The host must be AccountActivity; any other navigator makes this cast throw
                // ClassCastException.
                val accountActivity = it as AccountActivity
                val billingManager = accountActivity.viewModel.billingManager
                val billingRepository = billingManager.billingRepository
                // The listener is given the billing manager and the activity, so the query result
                // is handled there rather than in this fragment.
                val listener = SkuDetailsListener(billingManager, accountActivity)
                val billingDataSource = billingRepository.billingDataSource
                // Queries the SKU details of the subscription product through the billing client
                val skuList = ArrayList<String>()
                skuList.add("com.fenrabex.fr.abomois")
                val paramsBuilder = SkuDetailsParams.newBuilder()
                paramsBuilder.setSkusList(ArrayList(skuList))
                // "subs" marks the query as one for subscription products rather than one-time
                // purchases.
                paramsBuilder.setType("subs")
                val billingClient = billingDataSource.billingClient
                // The client answers SERVICE_DISCONNECTED when not ready, DEVELOPER_ERROR for an empty SKU type
                billingClient.querySkuDetailsAsync(paramsBuilder.build(), listener)
            }
        }

        // The three texts below all come from the default offer; a missing subscription, offer or
        // default leaves all three template results null.
        val subscription = confManager.getConfiguration().subscription
        val offer = subscription?.offers
        val defaultParameters: HashMap<String, String>? = offer?.default?.defaultParameters

        val subscriptionTitle = offer?.default?.subscriptionTitle?.let {
            // defaultValue("") makes missing variables render as empty text. For example, the
            // template "Only {{price}}" with defaultParameters {price=4.99} gives "Only 4.99", and
            // without a price key it gives "Only ".
            Mustache.compiler().defaultValue("")
                .compile(it)
                .execute(defaultParameters)
        }

        val footerTitle = requireView().findViewById<TextView>(R.id.footer_title)
        // Without a title template the footer title is set to empty text; the view itself stays in
        // place.
        footerTitle.text = subscriptionTitle ?: ""

        val subscriptionSubtitle = offer?.default?.subscriptionSubtitle?.let {
            Mustache.compiler().defaultValue("")
                .compile(it)
                .execute(defaultParameters)
        }

        val footerSubtitle = requireView().findViewById<TextView>(R.id.footer_subtitle)
        footerSubtitle.text = subscriptionSubtitle ?: ""

        val subscriptionButton = offer?.default?.subscriptionButton?.let {
            Mustache.compiler().defaultValue("")
                .compile(it)
                .execute(defaultParameters)
        }

        // This is the same view that got the click listener above; without a button template it
        // shows the string resource's text.
        val subscribeButton = requireView().findViewById<Button>(R.id.button_subscribe)
        subscribeButton.text =
            subscriptionButton ?: getString(R.string.account_subscribe_button)

        val items = mutableListOf<AdapterItem>()

        // The header comes first and its action goes back through the activity; the logo, title
        // and subtitle follow, with the title and subtitle left blank when the configuration lacks
        // them.
        items += listOf(
            AdapterHeader { activity?.onBackPressed() },
            AdapterLogo(R.drawable.logo_black),
            AdapterTitle(
                subscription?.title ?: ""
            ),
            AdapterSubtitle(subscription?.subtitle ?: "")
        )

        // A check list of 3 entries adds 3 check items, for 7 items in all; a null list adds none
        // and leaves 4.
        items += subscription?.checkList?.let { arrayList ->
            arrayList.map {
                AdapterItemCheck(it)
            }
        }.orEmpty()


        val recyclerView = requireView().findViewById<RecyclerView>(R.id.subscribe_recycler_view)
        recyclerView.adapter = adapter
        adapter.populate(items)

        val termsConditions = requireView().findViewById<TextView>(R.id.tv_legals)
        val termsConSpannableString = SpannableStringBuilder()
        val termsConUnderLineSpan = UnderlineSpan()
        // startIndex is 0 here because the builder is still empty, so the underline covers the
        // whole appended text; the same var is reused for the privacy text.
        var startIndex = termsConSpannableString.length
        termsConSpannableString.append(getString(R.string.general_terms_and_conditions))
        termsConSpannableString.setSpan(
            termsConUnderLineSpan,
            startIndex,
            termsConSpannableString.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        termsConditions.text = termsConSpannableString

        // The URL opens only when the configuration has terms of sale and a navigator is bound,
        // but the display event is tracked on every tap.
        requireView().findViewById<TextView>(R.id.tv_legals).setOnClickListener {
            val urls = confManager.getConfiguration().urls
            // Terms of sale open in an external browser, whereas the privacy policy below uses a
            // custom browser.
            urls?.termsOfSale?.let { termsOfSale ->
                navigator?.let {
                    (it as AccountActivity).openUrl(termsOfSale, BrowserMode.EXTERNAL_BROWSER)
                }
            }
            analytics.trackEvent(
                DisplayEvent(
                    "conditions_generales",
                    AnalyticsParams()
                ), null
            )
        }

        val confidentiality = requireView().findViewById<TextView>(R.id.tv_confidentiality)
        val ConfSpannableString = SpannableStringBuilder()
        val confUnderLineSpan = UnderlineSpan()
        // The builder here is new, so startIndex is 0 again and the underline spans the whole
        // privacy text.
        startIndex = ConfSpannableString.length
        ConfSpannableString.append(getString(R.string.privacy_policy))
        ConfSpannableString.setSpan(
            confUnderLineSpan,
            startIndex,
            ConfSpannableString.length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        confidentiality.text = ConfSpannableString

        // Works like the terms link: privacyPolicy opens only when it is present and a navigator
        // is bound, and the display event is tracked on every tap.
        requireView().findViewById<TextView>(R.id.tv_confidentiality).setOnClickListener {
            val urls = confManager.getConfiguration().urls
            urls?.privacyPolicy?.let { privacyPolicy ->
                navigator?.let {
                    (it as AccountActivity).openUrl(privacyPolicy, BrowserMode.CUSTOM_BROWSER)
                }
            }
            analytics.trackEvent(
                DisplayEvent(
                    "menu_confidentiality",
                    AnalyticsParams()
                ), null
            )
        }
    }
}
