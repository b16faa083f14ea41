package fr.torralio.editorial.features.article

import android.view.ContextThemeWrapper
import android.widget.Button
import com.fenrabex.fr.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The article's error view inflates its layout (views of the types it binds) and hands the retry click on. */
@RunWith(RobolectricTestRunner::class)
class ViewStatusLayoutTest {
  @Test
  fun errorButtonReachesTheListener() {
    val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Fenrabex)
    val layout = ViewStatusLayout(context, null)
    var clicks = 0
    layout.listener = object : ViewStatusLayout.ErrorButtonListener {
      override fun onErrorButtonClick() { clicks++ }
    }
    // Clicked through the inflated error_btn, so the test fails if the layout drops that button or
    // its binding.
    layout.findViewById<Button>(R.id.error_btn).performClick()
    assertEquals(1, clicks)
  }
}
