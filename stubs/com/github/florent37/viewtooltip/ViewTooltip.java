// Stand-in for com.github.florent37:viewtooltip (tooltip bubble pointing at a view), which no registry serves:
// written from its callers in this project.
package com.github.florent37.viewtooltip;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A text bubble shown next to a view, in the window of the given activity: built with its colours, corner,
 * position and alignment, then shown; it hides itself after the given duration when auto-hide is set.
 */
public class ViewTooltip {

    public enum Position { BOTTOM }

    public enum ALIGN { END }

    private final Activity activity;
    private final View view;
    private boolean autoHide;
    private long duration;
    private int corner;
    private int color;
    private int textColor;
    private String text;

    private ViewTooltip(Activity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    public static ViewTooltip on(Activity activity, View view) {
        return new ViewTooltip(activity, view);
    }

    // The only position and alignment the app asks for: below the view, against its end edge
    public ViewTooltip position(Position position) {
        return this;
    }

    public ViewTooltip align(ALIGN align) {
        return this;
    }

    public ViewTooltip autoHide(boolean autoHide, long duration) {
        this.autoHide = autoHide;
        this.duration = duration;
        return this;
    }

    public ViewTooltip corner(int corner) {
        this.corner = corner;
        return this;
    }

    public ViewTooltip color(int color) {
        this.color = color;
        return this;
    }

    public ViewTooltip textColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public ViewTooltip text(String text) {
        this.text = text;
        return this;
    }

    /** Shows the bubble below the view, against its end edge, once the view is laid out (when it has an activity). */
    public TextView show() {
        final TextView textView = new TextView(view.getContext());
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        background.setCornerRadius(corner);
        textView.setBackground(background);
        textView.setTextColor(textColor);
        textView.setText(text);
        int padding = corner / 2;
        textView.setPadding(padding, padding, padding, padding);
        final PopupWindow popup = new PopupWindow(textView, -2, -2);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (activity == null || activity.isFinishing()) return;
                popup.showAsDropDown(view, 0, 0, Gravity.END);
                if (autoHide) {
                    view.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            popup.dismiss();
                        }
                    }, duration);
                }
            }
        }, 100);
        return textView;
    }
}
