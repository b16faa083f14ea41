package app.mobile.client.features.account.ui.list

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.RecyclerView

// Written from its caller (the old ProfileFragment): a divider under each row after the header (and after the pass
// menu when the pass is active).
class ProfileDividerDecoration(private val drawable: Drawable?, passActive: Boolean) : RecyclerView.ItemDecoration() {

    private val firstDivided = if (passActive) 2 else 1

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val divider = drawable ?: return
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (parent.getChildAdapterPosition(child) < firstDivided) continue
            divider.setBounds(parent.paddingLeft, child.bottom, parent.width - parent.paddingRight, child.bottom + divider.intrinsicHeight)
            divider.draw(canvas)
        }
    }
}
