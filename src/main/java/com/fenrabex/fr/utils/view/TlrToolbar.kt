/*
 * Custom Material toolbar that inflates its own layout into itself and binds the title, date,
 * account, logo, separator and subscribe children once in init. It exposes the children that
 * callers restyle. Date and account clicks go to the optional callback, while the subscribe button
 * gets its own click listener. The title font size is chosen after layout: a one-shot global
 * layout listener waits for a real measurement, then picks a size from the line count and
 * containerStyle.
 */
package com.fenrabex.fr.utils.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ImageButton
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.appbar.MaterialToolbar
import com.fenrabex.fr.R
import fr.torralio.uikit.illustration.ReusableIllustrationView
import device.DeviceInfo
import account.signin.SignupClickListener

class TlrToolbar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, @AttrRes defStyleAttr: Int = DEFAULT_FLAGS
) : MaterialToolbar(context, attrs, defStyleAttr) {

  val titleView: TextView
  private val dateView: TextView
  val accountButton: ImageButton
  val illustrationView: ReusableIllustrationView
  val separatorView: View
  val ptvLogoView: View
  private val textColor: Int
    get() = ResourcesCompat.getColor(resources, R.color.toolbar_text_color, null)

  /**
   * Read only when the title is first sized, so it must be set before that first layout to take
   * effect.
   */
  var containerStyle = DeviceInfo.ContainerStyle.S

  var callback: ToolbarCallback? = null

  /**
   * A wrapped title shrinks with the container: for example, two lines under M gives 17sp, while
   * one line gives 20sp for every style.
   */
  private val titleTextSize: Float
    get() = when {
      titleView.lineCount > 1 -> when (containerStyle) {
        DeviceInfo.ContainerStyle.L, DeviceInfo.ContainerStyle.XL -> 18.0F
        DeviceInfo.ContainerStyle.M, DeviceInfo.ContainerStyle.S -> 17.0F
        DeviceInfo.ContainerStyle.XS -> 16.0F
      }
      else -> 20.0F
    }


  init {
    textColor
    val view = inflate(context, R.layout.toolbar, this)

    val toolbarView = view.findViewById<View>(R.id.toolbar)

    dateView = view.findViewById(R.id.toolbar_date_view)

    illustrationView = view.findViewById(R.id.toolbar_logo_left)

    separatorView = view.findViewById(R.id.toolbar_separator)

    ptvLogoView = view.findViewById(R.id.toolbar_ptv_logo)

    titleView = view.findViewById(R.id.toolbar_title_tv)
    // Sizing happens once, so later setTitle calls that change the line count keep the earlier
    // size.
    titleView.viewTreeObserver.addOnGlobalLayoutListener(
        TitleSizeLayoutListener(
            titleView, this
        )
    )

    val subscribeButton = view.findViewById<AppCompatButton>(R.id.toolbar_subscribe_btn)
    subscribeButton.setOnClickListener(SignupClickListener(this, 2))

    dateView.setOnClickListener {
      callback?.onDateClicked()
    }

    accountButton = view.findViewById(R.id.toolbar_user_btn)
    accountButton.setOnClickListener { callback?.onUserClicked() }

  }

  fun setTitleVisible(visible: Boolean) {
    titleView.visibility = if (visible) View.VISIBLE else View.GONE
  }

  fun setDateTitle(date: String?) {
    dateView.text = date
  }

  fun setTitle(title: String?) {
    with(titleView) {
      text = title
      invalidate()
    }
  }

  interface ToolbarCallback {
    fun onSubscribeClicked()
    fun onUserClicked()
    fun onDateClicked()
  }

  // Applies the title text size once the title has been measured.
  private class TitleSizeLayoutListener(
      private val anchor: TextView,
      private val toolbarTitle: TlrToolbar
  ) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
      // Skips passes where the title has no size yet or is GONE, leaving the listener attached for
      // the next layout.
      if (anchor.measuredWidth > 0 && anchor.measuredHeight > 0) {
        // Removed before resizing, so the relayout caused by the new text size does not trigger
        // this again.
        anchor.viewTreeObserver.removeOnGlobalLayoutListener(this)
        anchor.textSize = toolbarTitle.titleTextSize
      }
    }

  }

  companion object {
    const val DEFAULT_FLAGS = 0
  }

}
