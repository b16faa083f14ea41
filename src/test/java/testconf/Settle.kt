package testconf

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import java.time.Duration
import org.robolectric.Shadows.shadowOf

// What the job tests share: the main looper run (in real time, for the server's answers) until [done] or [max] ms,
// and an activity's fragments, nested ones too
fun settle(max: Long = 15_000, done: () -> Boolean) {
    val end = System.currentTimeMillis() + max
    // The condition is checked before each step; a timeout returns without failing, so the
    // caller's assertions report it.
    while (!done() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        // A real sleep, so the server's answers can arrive on other threads.
        Thread.sleep(50)
    }
}

fun fragments(activity: FragmentActivity): List<Fragment> {
    // Each fragment before its children.
    fun walk(fragment: Fragment): List<Fragment> = listOf(fragment) + fragment.childFragmentManager.fragments.flatMap(::walk)
    return activity.supportFragmentManager.fragments.flatMap(::walk)
}
