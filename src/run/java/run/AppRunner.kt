// The program's start on this machine (README "Run"): starts stubs/server, then runs the app with Robolectric as its
// host: TlrApplication, then MainActivity from the launcher intent, or from the VIEW intent of the link given as
// argument. It does the host's part only: it runs the main looper, prints the screen, and takes one step a line from
// standard input (tap, swipe, drag, type, tab, link, start, back, scroll, account, home, push, wait, print, quit). Activities that the app starts are followed.
package run

import android.accounts.Account
import android.accounts.AccountManager
import android.app.Activity
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.os.Bundle
import org.json.JSONArray
import org.json.JSONObject
import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Looper
import android.provider.Settings
import android.util.Base64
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
import com.android.vending.billing.InAppBillingService
import com.fenrabex.fr.MainActivity
import com.fenrabex.fr.TlrApplication
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.common.api.Scope
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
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

/** The device's accounts (AccountManager: name, type, password, user data), kept with its storage from one run to the next. */
private fun saveAccounts(file: File) {
    val shadow = shadowOf(AccountManager.get(RuntimeEnvironment.getApplication()))
    @Suppress("UNCHECKED_CAST")
    val userData = shadow.javaClass.getDeclaredField("userData").apply { isAccessible = true }.get(shadow) as Map<Account, Map<String, String>>
    val manager = AccountManager.get(RuntimeEnvironment.getApplication())
    file.writeText(JSONArray(manager.accounts.map { account ->
        JSONObject().put("name", account.name).put("type", account.type).put("password", manager.getPassword(account))
            .put("data", JSONObject(userData[account].orEmpty()))
    }).toString())
}

private fun Application.restoreAccounts(file: File) {
    if (!file.isFile) return
    val accounts = JSONArray(file.readText())
    for (i in 0 until accounts.length()) {
        val account = accounts.getJSONObject(i)
        val data = account.getJSONObject("data")
        val bundle = Bundle().apply { data.keys().forEach { putString(it, data.getString(it)) } }
        AccountManager.get(this).addAccountExplicitly(Account(account.getString("name"), account.getString("type")), account.optString("password"), bundle)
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
        System.getProperty("tlr.run.device")?.let { restoreAccounts(File(it, "system-accounts.json")) }
        listOf("com.google.firebase.sessions.SessionLifecycleService").forEach { name ->
            @Suppress("UNCHECKED_CAST")
            val service = Robolectric.buildService(Class.forName(name) as Class<Service>).create().get()
            val component = ComponentName(this, name)
            shadowOf(this).setComponentNameAndServiceForBindService(component, service.onBind(Intent().setComponent(component)))
        }
        // the Play Store's billing service, which the Play Billing library binds: its stand-in (stubs/com/android/vending/billing)
        val store = ComponentName(InAppBillingService.PACKAGE, InAppBillingService::class.java.name)
        shadowOf(packageManager).addServiceIfNotPresent(store)
        shadowOf(packageManager).addIntentFilterForService(store, IntentFilter(InAppBillingService.BIND_ACTION))
        shadowOf(this).setComponentNameAndServiceForBindService(store, InAppBillingService())
        Settings.Secure.putString(contentResolver, Settings.Secure.ANDROID_ID, "5ab1e0c0ffee0042")
        // the device's networks carry their type names, as Android's do (Robolectric's have none)
        getSystemService(android.net.ConnectivityManager::class.java).allNetworkInfo.forEach { org.robolectric.util.ReflectionHelpers.setField(it, "mTypeName", if (it.type == android.net.ConnectivityManager.TYPE_WIFI) "WIFI" else "MOBILE") }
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
                    "scroll" -> (findView(argument) ?: error("nothing named \"$argument\"")).let { it.scrollBy(0, it.height) }
                    "account" -> googleAccount(argument)
                    "home" -> home(((argument.toDoubleOrNull() ?: 1.0) * 1000).toLong())
                    "push" -> push(argument)
                    "swipe" -> swipe(argument.substringBeforeLast(' '), argument.substringAfterLast(' '))
                    "drag" -> Regex("(.+?) (up|down)(?: (\\d+))?").matchEntire(argument)?.destructured?.let { (target, way, rows) -> drag(target, way, rows.toIntOrNull() ?: 1) } ?: error("drag TEXT up|down [N]")
                    else -> println("Unknown step. Steps: tap ID|TEXT, swipe ID|TEXT left|right, drag TEXT up|down [N], type ID|TEXT TEXT, tab TITLE, link URI, start CLASS, back, scroll ID, account EMAIL, home [S], push KEY=VALUE..., wait [S], print, quit")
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
            saveAccounts(File(device, "system-accounts.json"))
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
            runPageScripts()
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

    /** An intent as printed: action, data, type and extras (an intent among them described the same way). */
    private fun describe(intent: Intent): String = listOfNotNull(intent.action, intent.dataString, intent.type).joinToString(" ") +
        (intent.extras?.let { extras ->
            extras.keySet().joinToString(", ", " {", "}") { key ->
                @Suppress("DEPRECATION") val value = extras.get(key)
                "$key=${when (value) { is Intent -> "[${describe(value)}]"; is Array<*> -> value.contentToString(); else -> value }}"
            }
        } ?: "")

    /** Starts the activities the app asked for (as the host would), and drops the finished ones. */
    private fun followActivities() {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        while (true) {
            val intent = app.nextStartedActivity ?: break
            val component = intent.component ?: intent.resolveActivity(RuntimeEnvironment.getApplication().packageManager)
            val type = component?.let { runCatching { Class.forName(it.className) }.getOrNull() }
            if (component?.className?.startsWith("com.google.android.gms.auth.api.signin.") == true) {
                println("(the app starts Google sign-in: answer with the step `account EMAIL [FIRSTNAME LASTNAME]`)")
                googleSignIn = intent
            } else if (type != null && Activity::class.java.isAssignableFrom(type) && component.packageName == RuntimeEnvironment.getApplication().packageName) {
                println("(the app starts ${type.simpleName})")
                @Suppress("UNCHECKED_CAST")
                open(Robolectric.buildActivity(type as Class<Activity>, intent))
            } else {
                println("(the app hands an intent outside: ${describe(intent)})")
            }
        }
        while (activities.size > 1 && current.isFinishing) {
            println("(${current.javaClass.simpleName} finished)")
            activities.removeAt(activities.size - 1).pause().stop().destroy()
            activities.last().restart().start().resume()
        }
    }

    /**
     * The Google sign-in page (a sign-in service of Play services, not on this machine) as the user answers it: the
     * account chosen, with an ID token that is a plain unsigned JWT naming the e-mail (stubs/server reads it).
     */
    private var googleSignIn: Intent? = null

    private fun googleAccount(argument: String) {
        val request = googleSignIn ?: error("no Google sign-in asked")
        val (mail, first, last) = (argument.split(' ') + listOf("", "")).let { Triple(it[0], it[1], it[2]) }
        val claims = Base64.encodeToString("{\"email\":\"$mail\",\"sub\":\"${mail.hashCode()}\"}".toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
        val account = GoogleSignInAccount.zaa(mail.hashCode().toString(), "e30.$claims.", mail, "$first $last".trim(), first, last, null, 4102444800L, mail, emptySet<Scope>())
        googleSignIn = null
        shadowOf(current).receiveResult(request, Activity.RESULT_OK, Intent().putExtra("googleSignInAccount", account))
    }

    /** The back key goes to the window in front: a dialog shown, else the activity. */
    private fun back() {
        val dialog = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }
        if (dialog != null) dialog.onBackPressed() else current.onBackPressed()
    }

    /** The home key: the app goes to the background for [millis] ms, then is brought back from the launcher. */
    private fun home(millis: Long) {
        activities.last().pause().stop()
        settle(millis)
        activities.last().restart().start().resume()
    }

    /** A push reaches the device: its data (KEY=VALUE ...) goes as a RemoteMessage to the services declared for Firebase's messages. */
    private fun push(pairs: String) {
        val app = RuntimeEnvironment.getApplication()
        val data = Bundle()
        pairs.split(Regex("\\s+")).filter { '=' in it }.forEach { data.putString(it.substringBefore('='), it.substringAfter('=')) }
        val services = app.packageManager.queryIntentServices(Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName), 0)
        for (info in services) {
            @Suppress("UNCHECKED_CAST")
            val service = Robolectric.buildService(Class.forName(info.serviceInfo.name) as Class<FirebaseMessagingService>).create().get()
            Thread { service.onMessageReceived(RemoteMessage(data)) }.apply { start(); join() }
        }
    }

    /** A tapped notification: its intent is sent (an activity already running in its own task gets it as a new intent). */
    private fun tapNotification(target: String): Boolean {
        val manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)
        val shown = manager.activeNotifications.firstOrNull { n ->
            listOf(Notification.EXTRA_TITLE, Notification.EXTRA_TEXT).any { n.notification.extras.getCharSequence(it)?.toString().equals(target, true) }
        } ?: return false
        val notification = shown.notification
        val intent = shadowOf(notification.contentIntent).savedIntent
        val running = activities.firstOrNull { it.get().javaClass.name == intent.component?.className }
        if (running != null && running.get().packageManager.getActivityInfo(intent.component!!, 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
            // the activities above it are finished; it comes back to the front, getting the intent before its resume
            val covered = activities.last() !== running
            while (activities.last() !== running) activities.removeAt(activities.size - 1).pause().stop().destroy()
            if (covered) running.restart().start()
            running.newIntent(intent)
            if (covered) running.resume()
        } else {
            notification.contentIntent.send()
        }
        if (notification.flags and Notification.FLAG_AUTO_CANCEL != 0) manager.cancel(shown.tag, shown.id)
        return true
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

    /** A finger drawn across the view (left: from its right towards its left), as a swipe or page turn does. */
    private fun swipe(target: String, direction: String) {
        val view = findView(target) ?: error("nothing to swipe named \"$target\"")
        val (from, to) = if (direction == "left") 0.9f to 0.1f else 0.1f to 0.9f
        val start = android.os.SystemClock.uptimeMillis()
        listOf(android.view.MotionEvent.ACTION_DOWN to from, android.view.MotionEvent.ACTION_MOVE to (from + to) / 2, android.view.MotionEvent.ACTION_UP to to)
            .forEachIndexed { i, (action, x) ->
                val event = android.view.MotionEvent.obtain(start, start + 40L * i, action, x * view.width, view.height / 2f, 0)
                view.dispatchTouchEvent(event)
                event.recycle()
            }
    }

    /**
     * A finger's long press on the Compose node [target], then moved [rows] times its height [way] and lifted, as on a device:
     * the events go to its ComposeView with the clock advanced between them; Compose times the long press out with the
     * clock of its coroutines (real time), so the host waits that long, running the main looper meanwhile. Robolectric's
     * choreographer runs a frame at once (moving the clock on) each time one is asked for, so the frames a drag asks for
     * one after another (the list follows the finger) would keep the looper from ever going idle: during the drag, the
     * frames come with the clock, as a device's vsync does.
     */
    private fun drag(target: String, way: String, rows: Int) {
        val node = findNode(target) { true } ?: error("nothing to drag named \"$target\"")
        val view = findViews(front()).filterIsInstance<ViewRootForTest>().first { root ->
            generateSequence(listOf(root.semanticsOwner.rootSemanticsNode)) { nodes -> nodes.flatMap { it.children }.ifEmpty { null } }.flatten().any { it === node || (it.id == node.id && nodeText(it) == nodeText(node)) }
        } as View
        val x = node.boundsInRoot.center.x
        val y = node.boundsInRoot.center.y
        val dy = (if (way == "up") -rows else rows) * node.size.height.toFloat()
        val downTime = android.os.SystemClock.uptimeMillis()
        fun send(action: Int, at: Float) {
            val event = android.view.MotionEvent.obtain(downTime, android.os.SystemClock.uptimeMillis(), action, x, at, 0)
            view.dispatchTouchEvent(event)
            event.recycle()
        }
        org.robolectric.shadows.ShadowChoreographer.setPaused(true)
        try {
            send(android.view.MotionEvent.ACTION_DOWN, y)
            settle(1000)
            for (i in 1..20) {
                send(android.view.MotionEvent.ACTION_MOVE, y + dy * i / 20)
                settle(100)
            }
            send(android.view.MotionEvent.ACTION_UP, y + dy)
            settle(300)
        } finally {
            org.robolectric.shadows.ShadowChoreographer.setPaused(false)
        }
    }

    private fun tap(target: String) {
        if (tapNotification(target)) return
        findView(target)?.let { view ->
            if (!view.performClick() && (view.parent as? View)?.performClick() != true) {
                // an item of a list (a spinner's drop-down, a popup's list): the list is told which item was tapped
                val (item, list) = generateSequence(view) { it.parent as? View }.zipWithNext().firstOrNull { it.second is android.widget.ListView } ?: return
                (list as android.widget.ListView).let { it.performItemClick(item, it.getPositionForView(item), it.getItemIdAtPosition(it.getPositionForView(item))) }
            }
            return
        }
        for (web in findViews(front()).filterIsInstance<WebView>()) {
            val html = shadowOf(web).lastLoadDataWithBaseURL?.data ?: continue
            val button = Regex("<(button|a)[^>]*onclick=\"([^\"]*)\"[^>]*>(.*?)</\\1>", RegexOption.DOT_MATCHES_ALL).findAll(html)
                .firstOrNull { it.groupValues[3].trim().equals(target, true) } ?: continue
            runScript(web, button.groupValues[2])
            return
        }
        for (web in findViews(front()).filterIsInstance<WebView>()) {
            // a link tapped: the WebView asks its client whether the app opens it
            val html = bodies[web] ?: shadowOf(web).lastLoadDataWithBaseURL?.data ?: continue
            val link = Regex("(?s)<a[^>]*href=\"([^\"]*)\"[^>]*>(.*?)</a>").findAll(html)
                .firstOrNull { it.groupValues[2].replace(Regex("<[^>]*>"), "").trim().equals(target, true) } ?: continue
            shadowOf(web).webViewClient?.shouldOverrideUrlLoading(web, link.groupValues[1].replace("&amp;", "&").replace("&#x3D;", "="))
            return
        }
        val node = findNode(target) { it.config.getOrNull(SemanticsActions.OnClick) != null }
            ?: error("nothing to tap named \"$target\"")
        node.config[SemanticsActions.OnClick].action?.invoke()
    }

    // ---- what a WebView's JavaScript engine would run of a page: the body's onload, a button's onclick, where their
    // code calls the app's JavaScript interfaces (NAME.method('text', ...)); pages' other scripts are not run.
    // A page given as data is loaded as a WebView loads it, shown or not: its clients are told of its progress and end.

    private val pagesRun = HashMap<WebView, String>()

    private fun allViews(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { allViews(group.getChildAt(it)) } } ?: emptyList())

    private fun runPageLoads() {
        // a page runs its onload when loaded, shown or not yet (a screen may show its WebView once the page says it is ready)
        for (web in roots().flatMap { allViews(it) }.filterIsInstance<WebView>()) {
            val html = shadowOf(web).lastLoadDataWithBaseURL?.data ?: continue
            if (pagesRun.put(web, html) == html) continue
            bodies.remove(web)
            scriptsRun.remove(web)
            org.robolectric.util.ReflectionHelpers.callInstanceMethod<Unit>(shadowOf(web), "performSuccessfulPageLoad",
                org.robolectric.util.ReflectionHelpers.ClassParameter.from(String::class.java, shadowOf(web).lastLoadDataWithBaseURL?.baseUrl))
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

    // ---- a page's own scripts (<script>), run as a WebView's engine would when the app evaluates a script in the page
    // (evaluateJavascript): a JavaScript engine (Rhino) with the page's window, document.body and fetch (over HTTPS, at
    // once); what the scripts write in document.body.innerHTML is printed as the page

    private val scriptsRun = HashMap<WebView, String>()
    private val bodies = HashMap<WebView, String>()

    private fun runPageScripts() {
        for (web in roots().flatMap { findViews(it) }.filterIsInstance<WebView>()) {
            val html = shadowOf(web).lastLoadDataWithBaseURL?.data ?: continue
            val evaluated = shadowOf(web).lastEvaluatedJavascript ?: continue
            val scripts = Regex("(?s)<script[^>]*>(.*?)</script>").findAll(html).map { it.groupValues[1] }.toList()
            if (scripts.isEmpty() || scriptsRun.put(web, evaluated) == evaluated) continue
            val context = org.mozilla.javascript.Context.enter()
            try {
                context.optimizationLevel = -1
                context.languageVersion = org.mozilla.javascript.Context.VERSION_ES6
                val scope = context.initStandardObjects()
                org.mozilla.javascript.ScriptableObject.putProperty(scope, "host", org.mozilla.javascript.Context.javaToJS(PageHost(), scope))
                context.evaluateString(scope, PAGE_PRELUDE + scripts.joinToString("\n") + "\n" + evaluated, "page", 1, null)
                val body = context.evaluateString(scope, "document.body.innerHTML", "page", 1, null)
                if (body is CharSequence) bodies[web] = body.toString()
            } catch (e: Exception) {
                println("page script: ${e.message}")
            } finally {
                org.mozilla.javascript.Context.exit()
            }
        }
    }

    class PageHost {
        fun get(url: String): String = java.net.URL(url).openStream().use { String(it.readBytes(), Charsets.UTF_8) }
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

    /** The windows shown: the activity's, then the dialogs over it, then the popups (a spinner's drop-down, a menu). */
    private fun roots(): List<View> =
        listOf(current.window.decorView) + ShadowDialog.getShownDialogs().filter { it.isShowing }.mapNotNull { it.window?.decorView } +
            org.robolectric.shadow.api.Shadow.extract<org.robolectric.shadows.ShadowWindowManagerImpl>(current.windowManager).views.filter { it.javaClass.name.startsWith("android.widget.PopupWindow") }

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

    /** The window that takes the touches: a focusable popup or a dialog shown (modal), else the activity's. */
    private fun front(): View = roots().last { !it.javaClass.name.startsWith("android.widget.PopupWindow") ||
        (it.layoutParams as android.view.WindowManager.LayoutParams).flags and android.view.WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE == 0 }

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
            println(if (index == 0) "views:" else if (root.javaClass.name.startsWith("android.widget.PopupWindow")) "popup:" else "dialog:")
            printView(root, 1)
        }
        RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java).activeNotifications.forEach {
            println("notification: \"${it.notification.extras.getCharSequence(Notification.EXTRA_TITLE)}\" \"${it.notification.extras.getCharSequence(Notification.EXTRA_TEXT)}\"")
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
                    val body = (bodies[view]?.let { "<body>$it</body>" } ?: page.data).replace(Regex("(?s)<(script|style)[^>]*>.*?</\\1>"), " ")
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
        // the Android views that a composition holds (AndroidView), after its nodes
        if (view is ViewGroup) for (i in 0 until view.childCount) printView(view.getChildAt(i), if (printed) depth + 1 else depth)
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

/** What a page's scripts find in a WebView: window, document.body, and fetch (at once, then() run in turn). */
private const val PAGE_PRELUDE = """
var window = this;
var document = { body: { innerHTML: null } };
function settled(value) { return { then: function (f) { var next = f(value); return next && next.then ? next : settled(next); } }; }
function fetch(url) { var text = String(host.get(String(url))); return settled({ json: function () { return JSON.parse(text); }, text: function () { return text; } }); }
"""
