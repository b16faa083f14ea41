// The program's start on this machine (README "Run"): starts stubs/server, then runs the app with Robolectric as its
// host: TlrApplication, then MainActivity from the launcher intent, or from the VIEW intent of the link given as
// argument. It does the host's part only: it runs the main looper, prints the screen, and takes one step a line from
// standard input (tap, type, tab, link, start, back, wait, print, quit). Activities that the app starts are followed.
package run

import android.app.Activity
import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.Checkable
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.fenrabex.fr.MainActivity
import com.fenrabex.fr.TlrApplication
import com.google.firebase.FirebaseApp
import timber.log.Timber
import androidx.startup.InitializationProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.time.Duration
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import server.StubServer

object AppRunner {
    @JvmStatic
    fun main(args: Array<String>) {
        val password = System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray()
        val server = StubServer.start(
            File(System.getProperty("tlr.server.data", "stubs/server/data")),
            Integer.getInteger("tlr.server.port", 443),
            File(System.getProperty("javax.net.ssl.trustStore", "stubs/server/tls.p12")),
            password,
        )
        args.firstOrNull()?.let { System.setProperty("tlr.run.link", it) }
        // As Android's runtime does: an exception that nothing catches ends the app
        Thread.setDefaultUncaughtExceptionHandler { thread, e ->
            System.err.println("FATAL EXCEPTION in $thread")
            e.printStackTrace()
            Runtime.getRuntime().halt(10)
        }
        val result = JUnitCore().run(AppSession::class.java)
        result.failures.forEach { System.err.println("The run failed: ${it.trace}") }
        server.stop()
        System.exit(if (result.wasSuccessful()) 0 else 1)
    }
}

/**
 * TlrApplication as the device starts it: the merged manifest's providers start FirebaseApp and the process lifecycle
 * first (Robolectric installs no provider), and the services that the libraries bind (declared in their manifests) are there to bind.
 */
open class HostedTlrApplication : TlrApplication() {
    override fun onCreate() {
        // the device's storage between two runs (src/run/run.sh): the app's files, preferences and databases
        System.getProperty("tlr.run.device")?.let { File(it).takeIf(File::isDirectory)?.copyRecursively(dataDir, overwrite = true) }
        listOf("com.google.firebase.sessions.SessionLifecycleService").forEach { name ->
            @Suppress("UNCHECKED_CAST")
            val service = Robolectric.buildService(Class.forName(name) as Class<Service>).create().get()
            val component = ComponentName(this, name)
            shadowOf(this).setComponentNameAndServiceForBindService(component, service.onBind(Intent().setComponent(component)))
        }
        Settings.Secure.putString(contentResolver, Settings.Secure.ANDROID_ID, "5ab1e0c0ffee0042")
        FirebaseApp.initializeApp(this)
        // TLR_RUN_LOG=1 (src/run/run.sh): the app's log on the console, as adb logcat would show it
        if (System.getProperty("robolectric.logging") != null) Timber.plant(Timber.DebugTree())
        startProcessLifecycle()
        super.onCreate()
    }

    protected open fun startProcessLifecycle() {
        Robolectric.setupContentProvider(InitializationProvider::class.java)
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = HostedTlrApplication::class)
class AppSession {

    private val activities = ArrayList<ActivityController<out Activity>>()
    private var toast: CharSequence? = null

    private val current: Activity get() = activities.last().get()

    @Test
    fun run() {
        val link = System.getProperty("tlr.run.link")
        val intent = if (link == null) {
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        } else {
            Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
        }
        intent.setClass(RuntimeEnvironment.getApplication(), MainActivity::class.java)
        println("> start ${link ?: "(launcher)"}")
        open(Robolectric.buildActivity(MainActivity::class.java, intent))
        settle(Integer.getInteger("tlr.run.startWait", 4000).toLong())
        printScreen()
        val input = BufferedReader(InputStreamReader(System.`in`))
        while (true) {
            val line = input.readLine()?.trim() ?: break
            if (line.isEmpty() || line.startsWith("#")) continue
            println("> $line")
            val command = line.substringBefore(' ')
            val argument = line.substringAfter(' ', "").trim()
            try {
                when (command) {
                    "quit" -> break
                    "print" -> Unit
                    "wait" -> settle(((argument.toDoubleOrNull() ?: 1.0) * 1000).toLong())
                    "tap" -> tap(argument)
                    "type" -> type(argument.substringBefore(' '), argument.substringAfter(' ', ""))
                    "tab" -> tab(argument)
                    "link" -> link(argument)
                    "start" -> start(argument)
                    "back" -> back()
                    else -> println("Unknown step. Steps: tap ID|TEXT, type ID|TEXT TEXT, tab TITLE, link URI, start CLASS, back, wait [S], print, quit")
                }
            } catch (e: Exception) {
                println("The step failed: $e")
            }
            settle(if (command == "wait") 0 else 1500)
            printScreen()
        }
        while (activities.isNotEmpty()) activities.removeAt(activities.size - 1).pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idle()
        System.getProperty("tlr.run.device")?.let { device ->
            File(device).deleteRecursively()
            RuntimeEnvironment.getApplication().dataDir.copyRecursively(File(device))
        }
    }

    private fun open(controller: ActivityController<out Activity>) {
        activities.lastOrNull()?.pause()?.stop()
        activities += controller
        controller.setup()
    }

    /** Runs the main looper for [millis] ms of clock, letting background work (network, disk) end meanwhile. */
    private fun settle(millis: Long) {
        val end = System.currentTimeMillis() + millis
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            drawFrame()
            Thread.sleep(50)
            followActivities()
            runPageLoads()
        } while (System.currentTimeMillis() < end)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * A device draws each frame, and a Compose view lays out what changed inside it while it draws (dispatchDraw: a change
     * that keeps the view's size asks for no new layout of the window); Robolectric draws nothing, so the host lays out
     * the pending Compose content as that frame would.
     */
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    private fun drawFrame() {
        roots().flatMap { findViews(it) }.filterIsInstance<ViewRootForTest>().filter { it.hasPendingMeasureOrLayout }
            .forEach { it.measureAndLayoutForTest() }
    }

    /** Starts the activities the app asked for (as the host would), and drops the finished ones. */
    private fun followActivities() {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        while (true) {
            val intent = app.nextStartedActivity ?: break
            val component = intent.component ?: intent.resolveActivity(RuntimeEnvironment.getApplication().packageManager)
            val type = component?.let { runCatching { Class.forName(it.className) }.getOrNull() }
            if (type != null && Activity::class.java.isAssignableFrom(type) && component.packageName == RuntimeEnvironment.getApplication().packageName) {
                println("(the app starts ${type.simpleName})")
                @Suppress("UNCHECKED_CAST")
                open(Robolectric.buildActivity(type as Class<Activity>, intent))
            } else {
                println("(the app hands an intent outside: ${intent.action} ${intent.dataString ?: ""} ${intent.extras?.keySet() ?: ""})")
            }
        }
        while (activities.size > 1 && current.isFinishing) {
            println("(${current.javaClass.simpleName} finished)")
            activities.removeAt(activities.size - 1).pause().stop().destroy()
            activities.last().restart().start().resume()
        }
    }

    /** The back key goes to the window in front: a dialog shown, else the activity. */
    private fun back() {
        val dialog = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }
        if (dialog != null) dialog.onBackPressed() else current.onBackPressed()
    }

    private fun link(uri: String) {
        val controller = activities.first { it.get() is MainActivity }
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addCategory(Intent.CATEGORY_BROWSABLE))
    }

    private fun start(className: String) {
        val name = if (className.startsWith(".")) "com.fenrabex.fr$className" else className
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(name) as Class<Activity>
        open(Robolectric.buildActivity(type, Intent(RuntimeEnvironment.getApplication(), type)))
    }

    private fun tab(title: String) {
        val bar = findViews(front()).filterIsInstance<BottomNavigationView>().firstOrNull()
            ?: error("no bottom navigation on this screen")
        val menu = bar.menu
        val item = (0 until menu.size()).map { menu.getItem(it) }.firstOrNull { it.title.toString().equals(title, true) }
            ?: error("no tab \"$title\"; tabs: ${(0 until menu.size()).joinToString { menu.getItem(it).title.toString() }}")
        bar.selectedItemId = item.itemId
    }

    private fun tap(target: String) {
        findView(target)?.let { view ->
            if (!view.performClick()) (view.parent as? View)?.performClick()
            return
        }
        for (web in findViews(front()).filterIsInstance<WebView>()) {
            val html = shadowOf(web).lastLoadDataWithBaseURL?.data ?: continue
            val button = Regex("<(button|a)[^>]*onclick=\"([^\"]*)\"[^>]*>(.*?)</\\1>", RegexOption.DOT_MATCHES_ALL).findAll(html)
                .firstOrNull { it.groupValues[3].trim().equals(target, true) } ?: continue
            runScript(web, button.groupValues[2])
            return
        }
        val node = findNode(target) { it.config.getOrNull(SemanticsActions.OnClick) != null }
            ?: error("nothing to tap named \"$target\"")
        node.config[SemanticsActions.OnClick].action?.invoke()
    }

    // ---- what a WebView's JavaScript engine would run of a page: the body's onload, a button's onclick, where their
    // code calls the app's JavaScript interfaces (NAME.method('text', ...)); pages' other scripts are not run

    private val pagesRun = HashMap<WebView, String>()

    private fun runPageLoads() {
        for (web in roots().flatMap { findViews(it) }.filterIsInstance<WebView>()) {
            val html = shadowOf(web).lastLoadDataWithBaseURL?.data ?: continue
            if (pagesRun.put(web, html) == html) continue
            Regex("<body[^>]*onload=\"([^\"]*)\"").find(html)?.let { runScript(web, it.groupValues[1]) }
        }
    }

    private fun runScript(web: WebView, attribute: String) {
        val script = attribute.replace("&quot;", "\"").replace("&#39;", "'").replace("&amp;", "&")
        Regex("(\\w+)\\.(\\w+)\\(((?:\\s*'(?:[^'\\\\]|\\\\.)*'\\s*,?)*)\\s*\\)").findAll(script).forEach { call ->
            val target = shadowOf(web).getJavascriptInterface(call.groupValues[1]) ?: return@forEach
            val args = Regex("'((?:[^'\\\\]|\\\\.)*)'").findAll(call.groupValues[3]).map { it.groupValues[1].replace("\\'", "'") }.toList()
            target.javaClass.methods.firstOrNull {
                it.name == call.groupValues[2] && it.parameterCount == args.size && it.isAnnotationPresent(JavascriptInterface::class.java)
            }?.invoke(target, *args.toTypedArray())
        }
    }

    private fun type(target: String, text: String) {
        val view = findView(target)
        if (view is EditText) {
            view.requestFocus()
            view.setText(text)
            return
        }
        val node = findNode(target) { it.config.getOrNull(SemanticsActions.SetText) != null }
            ?: error("no field named \"$target\"")
        node.config[SemanticsActions.SetText].action?.invoke(AnnotatedString(text))
    }

    // ---- what is on the screen

    /** The windows shown: the activity's, then the dialogs over it. */
    private fun roots(): List<View> =
        listOf(current.window.decorView) + ShadowDialog.getShownDialogs().filter { it.isShowing }.mapNotNull { it.window?.decorView }

    private fun findViews(root: View): List<View> {
        val out = ArrayList<View>()
        fun walk(view: View) {
            if (!view.isShown) return
            out += view
            if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
        }
        walk(root)
        return out
    }

    private fun idName(view: View): String? =
        if (view.id == View.NO_ID || view.id ushr 24 == 0) null else runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull()

    /** The window that takes the touches: a dialog shown (modal), else the activity's. */
    private fun front(): View = roots().last()

    private fun findView(target: String): View? {
        val views = findViews(front())
        return views.firstOrNull { idName(it) == target }
            ?: views.firstOrNull { it is TextView && it.text.toString().equals(target, true) }
            ?: views.firstOrNull { it.contentDescription?.toString()?.equals(target, true) == true }
            ?: views.firstOrNull { it is TextView && it.text.toString().contains(target, true) }
    }

    private fun composeNodes(): List<SemanticsNode> {
        val out = ArrayList<SemanticsNode>()
        fun walk(node: SemanticsNode) {
            out += node
            node.children.forEach { walk(it) }
        }
        findViews(front()).filterIsInstance<ViewRootForTest>()
            .forEach { walk(it.semanticsOwner.rootSemanticsNode) }
        return out
    }

    private fun nodeText(node: SemanticsNode): String = listOfNotNull(
        node.config.getOrNull(SemanticsProperties.EditableText)?.text,
        node.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ") { it.text },
        node.config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" "),
    ).filter { it.isNotBlank() }.joinToString(" | ")

    private fun findNode(target: String, usable: (SemanticsNode) -> Boolean): SemanticsNode? {
        val nodes = composeNodes().filter(usable)
        return nodes.firstOrNull { it.config.getOrNull(SemanticsProperties.TestTag) == target }
            ?: nodes.firstOrNull { nodeText(it).equals(target, true) }
            ?: nodes.firstOrNull { nodeText(it).contains(target, true) }
    }

    private fun printScreen() {
        val activity = current
        println("=== ${activity.javaClass.simpleName}" + (activity.title?.takeIf { it.isNotBlank() }?.let { " \"$it\"" } ?: ""))
        if (activity is FragmentActivity) {
            val names = ArrayList<String>()
            fun walk(fragment: Fragment, depth: Int) {
                if (!fragment.isAdded || fragment.isHidden) return
                names += "  ".repeat(depth) + fragment.javaClass.simpleName + (fragment.tag?.let { " [$it]" } ?: "")
                fragment.childFragmentManager.fragments.forEach { walk(it, depth + 1) }
            }
            activity.supportFragmentManager.fragments.forEach { walk(it, 0) }
            if (names.isNotEmpty()) println("fragments:\n" + names.joinToString("\n") { "  $it" })
        }
        roots().forEachIndexed { index, root ->
            println(if (index > 0) "dialog:" else "views:")
            printView(root, 1)
        }
        val latest = ShadowToast.getTextOfLatestToast()
        if (latest != null && latest != toast) println("toast: \"$latest\"")
        toast = latest
        println("===")
    }

    private fun printView(view: View, depth: Int) {
        if (!view.isShown) return
        val parts = ArrayList<String>()
        idName(view)?.let { parts += "#$it" }
        when (view) {
            is EditText -> parts += "field \"${view.text}\"" + (view.hint?.let { " (hint \"$it\")" } ?: "")
            is TextView -> if (view.text.isNotBlank()) parts += "\"${view.text.toString().replace("\n", " / ")}\""
            is WebView -> {
                // a page as a person reads it: its text, and its buttons and links
                val web = shadowOf(view)
                parts += web.lastLoadDataWithBaseURL?.let { page ->
                    val body = page.data.replace(Regex("(?s)<(script|style)[^>]*>.*?</\\1>"), " ")
                    val buttons = Regex("(?s)<(button|a)[^>]*>(.*?)</\\1>").findAll(body).map { "[${it.groupValues[2].trim()}]" }.toList()
                    val text = body.replace(Regex("<[^>]*>"), " ").replace("&quot;", "\"").replace("&amp;", "&").replace(Regex("\\s+"), " ").trim()
                    "page base=${page.baseUrl} \"${text.take(300)}\"" + if (buttons.isEmpty()) "" else " buttons ${buttons.joinToString(" ")}"
                } ?: "url=${web.lastLoadedUrl}"
                web.lastEvaluatedJavascript?.let { parts += "js=\"${it.take(300)}\"" }
            }
        }
        if (view is Checkable && view.isChecked) parts += "[checked]"
        if (view.isSelected && view !is ViewGroup) parts += "[selected]"
        view.contentDescription?.takeIf { it.isNotBlank() && view !is TextView }?.let { parts += "(\"$it\")" }
        val printed = parts.isNotEmpty() || view is ViewRootForTest
        if (printed) println("  ".repeat(depth) + view.javaClass.simpleName + " " + parts.joinToString(" "))
        if (view is ViewRootForTest) printNode(view.semanticsOwner.rootSemanticsNode, depth + 1)
        else if (view is ViewGroup) for (i in 0 until view.childCount) printView(view.getChildAt(i), if (printed) depth + 1 else depth)
    }

    private fun printNode(node: SemanticsNode, depth: Int) {
        val text = nodeText(node)
        val tag = node.config.getOrNull(SemanticsProperties.TestTag)
        val clickable = node.config.getOrNull(SemanticsActions.OnClick) != null
        val printed = text.isNotEmpty() || tag != null
        if (printed) {
            println("  ".repeat(depth) + listOfNotNull(tag?.let { "#$it" }, "\"$text\"", "[tap]".takeIf { clickable }).joinToString(" "))
        }
        node.children.forEach { printNode(it, if (printed) depth + 1 else depth) }
    }
}
