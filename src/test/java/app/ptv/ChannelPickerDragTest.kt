package app.ptv

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.DialogFragment
import com.fenrabex.fr.MainActivity
import com.fenrabex.fr.TlrApplication
import com.fenrabex.fr.di.component.ApplicationComponent
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import server.StubServer

// The picker's drag in a process of its own (the app's statics that an earlier test's app left kept the sheet on its
// first screen; a device starts one app a process)
@RunWith(RobolectricTestRunner::class)
class ChannelPickerDragTest {

    private fun withServedGuide(block: (ApplicationComponent, MainActivity) -> Unit) {
        val server = StubServer.start(File("stubs/server/data"), 443, File("stubs/server/tls.p12"), "changeit".toCharArray())
        try {
            Robolectric.buildActivity(MainActivity::class.java).setup().use { controller ->
                val component = (RuntimeEnvironment.getApplication() as TlrApplication).applicationComponent
                component.getConfManager().onForeground()
                // waitFor returns only a non-null value, and takeIf turns any count but 10 into
                // null, so this waits for all ten channels.
                waitFor { component.getTvProgramEmbeddedContent().get()?.channels?.size?.takeIf { it == 10 } }
                block(component, controller.get())
            }
        } finally {
            server.stop()
        }
    }

    private fun <T> waitFor(what: () -> T?): T {
        val end = System.currentTimeMillis() + 20_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
            what()?.let { return it }
            // The check throws IllegalStateException once 20 s have passed without a value. what()
            // is always tried once more before that.
            check(System.currentTimeMillis() < end) { "not reached in 20 s" }
        }
    }

    // in the channel picker: a finger's long press and drag on a channel (through the sheet's ComposeView, frames coming with
    // the clock as a device's vsync) move it with the picker's own onMove, and onDragEnd saves the order
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    @Test
    fun aChannelDraggedInThePickerIsSavedInItsPlace() = withServedGuide { component, activity ->
        // the guide's "Filtres" button does this
        component.getAppNavigator().openFilter2(fr.torralio.foundation.navigation.NavigationInfo(null, "now", null))
        // The cast chain stays null until the "PROGRAM_FILTER" dialog has a window with a decor
        // view.
        val sheet = waitFor { ((activity.supportFragmentManager.findFragmentByTag("PROGRAM_FILTER") as? DialogFragment)?.dialog?.window?.decorView as? ViewGroup) }
        // This is a depth-first search for the first view that is a Compose root.
        fun compose(view: View): ViewRootForTest? = view as? ViewRootForTest ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { compose(g.getChildAt(it)) } }
        // Nodes are matched level by level, and the sequence ends at the first level with no
        // children. A node's texts are joined with ", ", so only an exact single-text match is
        // found.
        fun node(text: String): SemanticsNode? =
            // a frame lays out what changed (Robolectric draws none)
            compose(sheet)?.also { if (it.hasPendingMeasureOrLayout) it.measureAndLayoutForTest() }?.let { root -> generateSequence(listOf(root.semanticsOwner.rootSemanticsNode)) { it.flatMap { n -> n.children }.ifEmpty { null } }.flatten()
                .firstOrNull { it.config.getOrNull(SemanticsProperties.Text)?.joinToString { t -> t.text } == text } }
        // "Personnaliser" opens the picker (tapped again while the sheet, still loading, stays on its first screen)
        val deux = waitFor { node("Deux") ?: null.also { node("Personnaliser")?.config?.get(SemanticsActions.OnClick)?.action?.invoke() } }
        val root = compose(sheet)!!
        // This advances millis / 50 steps of 50 ms, dropping the remainder: run(1000) is 20 steps,
        // run(100) is 2. A layout runs after each step since no frame is drawn.
        fun run(millis: Long) = (0 until millis / 50).forEach { _ ->
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); if (root.hasPendingMeasureOrLayout) root.measureAndLayoutForTest(); Thread.sleep(50)
        }
        // Every event shares this downTime, so down, moves and up form one gesture.
        val down = SystemClock.uptimeMillis()
        // Coordinates are taken from the centre of "Deux" as laid out before the drag, and dy
        // shifts them vertically.
        fun touch(action: Int, dy: Float) = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, deux.boundsInRoot.center.x, deux.boundsInRoot.center.y + dy, 0)
            .let { (root as View).dispatchTouchEvent(it); it.recycle() }

        run(500)
        // While paused, frame callbacks come only as the looper clock is advanced, so each run()
        // step acts as vsync. They are unpaused once the gesture ends.
        ShadowChoreographer.setPaused(true)
        // The finger is held for 1000 ms so the long press starts the drag. Ten upward moves of a
        // tenth of the item height each, 100 ms apart, then carry it up one item.
        touch(MotionEvent.ACTION_DOWN, 0f).also { run(1000) }
        (1..10).forEach { touch(MotionEvent.ACTION_MOVE, -deux.size.height * it / 10f); run(100) }
        // The 300 ms after the release lets onDragEnd save the order before it is read.
        touch(MotionEvent.ACTION_UP, -deux.size.height.toFloat()).also { run(300) }
        ShadowChoreographer.setPaused(false)

        // Channel 2, moved one place up, now comes ahead of 1.
        assertEquals(listOf("2", "1", "3"), component.getUserChannelsService().userChannels().map { it.id }.take(3))
    }
}
