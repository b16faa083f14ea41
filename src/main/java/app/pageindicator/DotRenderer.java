/*
 * Draws one page-indicator dot at centerX, centerY. drawDot reads radius, stroke width, scale
 * factor, colours, selected page and animation type from the ViewState held by indicatorPaints.
 * From these and the currentPage field it picks a radius, colour and paint, then draws one circle.
 * Callers set the position and page fields before each call. The fill and stroke paints come from
 * indicatorPaints, and drawDot overwrites their colour on every call.
 */
package app.pageindicator;

import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import animation.DotAnimation;
import indicatordraw.AnimationState;
import indicatordraw.BackgroundPaintSet;
import indicatordraw.CirclePaints;
import indicatordraw.DrawMode;
import indicatordraw.Fade;
import indicatordraw.GestureState;
import indicatordraw.Highlight;
import indicatordraw.ScrollStateHolder;
import indicatordraw.SizeConfig;
import indicatordraw.ThemeColors;
import viewstate.ViewState;

public final class DotRenderer {
    public CirclePaints indicatorPaints;
    public int centerX;
    public int centerY;
    public int currentPage;
    public BackgroundPaintSet pageState;
    public Highlight drawModeState;
    public DrawMode highlightState;
    public ScrollStateHolder fadeState;
    public Fade animationState;
    public SizeConfig gestureState;
    public ThemeColors colorState;
    public AnimationState scrollState;
    public GestureState touchState;

    public final void drawDot(@NonNull Canvas canvas, boolean drawRight) {
        // Nothing is drawn while pageState is null.
        if (pageState == null) return;

        int currentPageLocal = currentPage;
        int cX = centerX;
        int cY = centerY;
        int strokeWidth;


        CirclePaints indicatorPaintsLocal = indicatorPaints;
        ViewState viwStatesLocal = indicatorPaintsLocal.state;
        float circleRadius = viwStatesLocal.radius;
        strokeWidth = viwStatesLocal.strokeWidth;
        float dotScaleFactor = (float)  viwStatesLocal.scaleFactor;
        int fillColorSelected = viwStatesLocal.selectedColor;
        int fillColor = viwStatesLocal.unselectedColor;
        int lastPosition = viwStatesLocal.selectedPage;
        DotAnimation dotAnim = viwStatesLocal.getAnimation();
        // The scaling animations shrink the radius depending on the flag
        if (dotAnim == DotAnimation.SCALE && !drawRight || dotAnim == DotAnimation.SCALE_DOWN && drawRight) {
            circleRadius *= dotScaleFactor;
        }


        // The selected colour is used only when currentPage equals the ViewState's selected page.
        int paintColor = currentPageLocal == lastPosition ? fillColorSelected : fillColor;
        Paint paintToUse;
        // With FILL, unselected dots are drawn as rings with the stroke paint at the configured
        // width. The selected dot, and dots under other animations, use the fill paint.
        if (dotAnim == DotAnimation.FILL && currentPageLocal != lastPosition) {
            paintToUse = indicatorPaintsLocal.strokePaint;
            paintToUse.setStrokeWidth(strokeWidth);
        } else {
            paintToUse = indicatorPaintsLocal.fillPaint;
        }
        paintToUse.setColor(paintColor);
        canvas.drawCircle((float)cX, (float)cY, circleRadius, paintToUse);
    }
}
