/*
 * Exercises the editorial screens (tabs, deep links, articles, search and the magazine) against
 * the stub server, reading what the app rendered from Robolectric's web view shadows. pages joins,
 * for every WebView under the activity's decor view, the last HTML loaded with a base URL and the
 * last JavaScript evaluated, so a check matches text that arrived either way. Navigation goes
 * either through the bottom bar's selected item or through a VIEW intent sent to the running
 * activity. Every check polls with settle until the text or fragment appears. Article checks read
 * the ArticleFragment's view model directly.
 */
package editorial

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.fenrabex.fr.R
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testconf.ServedApp
import testconf.settle

// The editorial jobs from the start, on stubs/server's data: the app's tabs, links and pages as the program joins them
@RunWith(RobolectricTestRunner::class)
class EditorialJobsTest {
    /**
     * Assigned in start before every test.
     */
    private lateinit var served: ServedApp
    private val server get() = served.server
    private val controller get() = served.controller

    @Before
    fun start() {
        // These screens are given 3000 ms, longer than the account tests.
        served = ServedApp(3000)
    }

    @After
    fun stop() {
        served.stop()
    }

    /**
     * Depth-first in child order; WebView is matched before ViewGroup, so the children of a web
     * view are never searched.
     */
    private fun webViews(view: View = controller.get().window.decorView): List<WebView> = when (view) {
        is WebView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { webViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * orEmpty keeps a view that was only sent JavaScript in the list.
     */
    private fun pages() = webViews().map { shadowOf(it).lastLoadDataWithBaseURL?.data.orEmpty() + shadowOf(it).lastEvaluatedJavascript }

    private fun tab(title: String) {
        val bar = controller.get().findViewById<BottomNavigationView>(R.id.bottom_navigation)
        // Setting the selected id runs the same selection listener a tap would; first throws if no
        // menu item has that title.
        bar.selectedItemId = (0 until bar.menu.size()).map { bar.menu.getItem(it) }.first { it.title == title }.itemId
    }

    /**
     * Unlike the account tests' link, there is no wait here; the callers' polling covers loading.
     */
    private fun link(uri: String) = controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))

    private fun assertPage(text: String) {
        // The assertion repeats the poll and, on failure, prints every page's content.
        settle { pages().any { it.contains(text) } }
        assertTrue(pages().toString(), pages().any { it.contains(text) })
    }

    // the Actus tab's pager has a page per conf page, rubric pages built from their template
    @Test
    fun sectionsTabShowsItsRubricPages() {
        tab("Actus")
        // Both rubric pages are built from one template, so each is told apart by its heading.
        assertPage("<h1>À la une</h1>")
        assertPage("<h1>Séries</h1>")
    }

    // a rubric link opens the rubric with its elements only
    @Test
    fun rubricLinkShowsItsElements() {
        link("tlrm://rubric/series")
        // Only once an element of the rubric shows does the absence check below prove anything,
        // since the list is then loaded.
        assertPage("element?id=lupin-saison-4")
        assertTrue(pages().none { it.contains("fort-boyard") })
    }

    // the paywall rule: an element link and an article's universal link open the element's page; a free
    // user gets a premium one cut at the paywall
    @Test
    fun elementLinksOpenTheArticleAndPremiumStopsAtThePaywall() {
        link("tlrm://element?id=dune-prophecy-serie")
        // The free article's template receives paywall set to false.
        assertEquals(false, article("dune-prophecy-serie")?.templateVars?.get("paywall"))
        // The https link takes the same path as the custom-scheme element link.
        link("https://www.publisher.example/article/meilleures-series-2026")
        val premium = article("meilleures-series-2026")
        assertEquals(true, premium?.element?.isPremium)
        assertEquals(true, premium?.templateVars?.get("paywall"))
        // the second article's page is loaded in its own web view, attached to its screen
        val attached = { webViews().any { it.isAttachedToWindow && shadowOf(it).lastLoadDataWithBaseURL?.data.orEmpty().contains("réservé aux abonnés") } }
        // The wait needs both conditions: the web view is attached and its data holds the cut
        // text.
        settle(done = attached)
        assertTrue(attached())
    }

    // favourites: the page's add and remove actions reach the app, whose selections refuse the article (TLR
    // keeps none): it never becomes a favourite
    @Test
    fun favouriteActionsOfThePageLeaveTheArticleOutOfTheSelections() {
        link("tlrm://element?id=dune-prophecy-serie")
        assertPage("Ajouter aux favoris")
        // The ArticleFragment sits one level down, in a child fragment manager.
        val fragment = controller.get().supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<fr.torralio.editorial.features.article.ArticleFragment>().first()
        // The object registered under this name is what the page's script calls, so calling it
        // directly sends the same JSON the page would.
        val page = shadowOf(webViews().first { it.isAttachedToWindow }).getJavascriptInterface("LMDAndroid") as webview.WebviewJsBridge
        page.lmdHandleAction("""{"action":"editorial.addFavorite","parameters":{"elementId":"dune-prophecy-serie"}}""")
        // The article is still not a favourite after the add.
        assertEquals(false, fragment.viewModel.favoritesService.isFavorite("dune-prophecy-serie"))
        page.lmdHandleAction("""{"action":"editorial.removeFavorite","parameters":{"elementId":"dune-prophecy-serie"}}""")
        // The remove leaves it out as well.
        assertEquals(false, fragment.viewModel.favoritesService.isFavorite("dune-prophecy-serie"))
    }

    // share: the bar under the article draws its action, whose tap hands out the served share link
    @Test
    fun barShareActionHandsOutTheArticlesLink() {
        link("tlrm://element?id=lupin-saison-4")
        // Called only for its wait, until this article's content has loaded.
        article("lupin-saison-4")
        // The compose view's first child is its root, which exposes the semantics tree.
        val bar = controller.get().findViewById<ViewGroup>(R.id.bottom_bar_compose_view).getChildAt(0) as ViewRootForTest
        // Flattens a node and all its descendants, parents first.
        fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }
        val share = { bar.semanticsOwner.rootSemanticsNode.all().firstOrNull { it.config.getOrNull(SemanticsProperties.ContentDescription) == listOf("Partage") } }
        settle { share() != null }
        // Calls the node's click action directly, as an accessibility click would.
        share()!!.config[SemanticsActions.OnClick].action!!.invoke()
        // Takes every started activity out of the queue; single then demands exactly one chooser
        // among them.
        val started = generateSequence { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity }.toList()
        val chooser = started.single { it.action == Intent.ACTION_CHOOSER }
        // The untyped getParcelableExtra is deprecated, hence the suppression.
        @Suppress("DEPRECATION") val sent = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("https://www.publisher.example/article/lupin-saison-4", sent.getStringExtra(Intent.EXTRA_TEXT))
    }

    private fun article(id: String): fr.torralio.editorial.features.article.services.api.model.ArticleContent? {
        // Both the top-level fragments and their children are searched, so an article is found at
        // either level.
        fun find() = controller.get().supportFragmentManager.fragments
            .flatMap { it.childFragmentManager.fragments + it }
            .filterIsInstance<fr.torralio.editorial.features.article.ArticleFragment>()
            .mapNotNull { it.viewModel.articleContent }.firstOrNull { it.element?.id == id }
        // Returns null if no matching content has loaded within the limit.
        settle { find() != null }
        return find()
    }

    // an illustration link opens the fullscreen illustration
    @Test
    fun illustrationLinkOpensFullscreen() {
        // The image address is percent-encoded so it travels as a single query parameter.
        link("tlrm://illustration?url=https%3A%2F%2Fapps.tvguide.example%2Fimages%2Fdune.jpg&ratio=1.78&max_width=1600&max_height=900")
        // The fragment is matched by its simple class name.
        settle { controller.get().supportFragmentManager.fragments.any { it.javaClass.simpleName == "FullscreenIllustrationFragment" } }
        assertTrue(controller.get().supportFragmentManager.fragments.any { it.javaClass.simpleName == "FullscreenIllustrationFragment" })
    }

    // the query typed in the search tab reaches its page, after the pause of the search
    @Test
    fun searchQueryReachesTheSearchPage() {
        tab("Recherche")
        assertPage("<h1>Recherche</h1>")
        // The field's text change starts the search, which sends the query only after its pause,
        // hence the poll.
        controller.get().findViewById<android.widget.EditText>(R.id.search_field).setText("dune")
        // The query reaches the page as a JSON field.
        assertPage("\"query_search\":\"dune\"")
    }

    // the magazine tab loads its content_url
    @Test
    fun magazineTabLoadsTheKiosk() {
        // The magazine tab's page must come from its content_url.
        tab("Magazine")
        assertPage("<h1>Le magazine</h1>")
    }
}
