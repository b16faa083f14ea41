package indicatordraw;

import android.graphics.Paint;

import androidx.annotation.NonNull;

import viewstate.ViewState;

/** The paints of the page indicator's dots (filled, and outlined for the unselected ones), over the indicator's state. */
public final class CirclePaints {
    @NonNull public final ViewState state;
    @NonNull public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    @NonNull public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CirclePaints(@NonNull ViewState state) {
        this.state = state;
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
    }
}
