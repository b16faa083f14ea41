/*
 * Draws a page badge made of an optional icon bitmap and a white number, with position, text
 * offsets and font size taken from a JSON config. The constructor reads the number and font size
 * once. updateTransformation maps originalBounds through the inherited transformation into
 * transformedBounds and the drawable bounds. draw then places the icon against those bounds on
 * every call. setAlpha and setColorFilter change the one paint shared by icon and text, then
 * request a redraw.
 */
package app.enrichment;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import org.json.JSONObject;

import pagedrawable.PageAnnotation;

public final class EnrichmentBadgeDrawable extends PageAnnotation {
  @Nullable
  public final Bitmap icon;
  public final int enrichmentNumber;
  @NonNull
  public final JSONObject config;
  public final int contentId;
  @NonNull public final RectF originalBounds = new RectF();
  @NonNull public final RectF transformedBounds = new RectF();
  @NonNull
  public final Paint paint;
  public float offsetX = 0;
  public float offsetY = 0;
  public int bitmapWidth = 0;
  public int bitmapHeight = 0;

  public EnrichmentBadgeDrawable(@Nullable Bitmap icon, @NonNull JSONObject config) {
    this.icon = icon;
    this.enrichmentNumber = config.optInt("enrichmentNumber");
    this.config = config;
    this.contentId = config.optInt("ContentID");
    this.paint = new Paint();
    this.paint.setColor(android.graphics.Color.WHITE);
    // Values below 10, including negatives and the 0 that optInt returns for a missing key, use
    // singleDigitFontSize.
    if(enrichmentNumber<10) {
      this.paint.setTextSize(config.optInt("singleDigitFontSize"));
    } else {
      this.paint.setTextSize(config.optInt("twoDigitFontSize"));
    }
  }

  @Override
  public void updateTransformation(@NonNull Matrix matrix) {
    super.updateTransformation(matrix);
    // Must follow super.updateTransformation, which sets transformation; roundOut grows the
    // fractional rectangle to whole pixels.
    transformation.mapRect(transformedBounds, originalBounds);
    Rect newBounds = getBounds();
    transformedBounds.roundOut(newBounds);
    setBounds(newBounds);
  }

  @Override
  public void draw(@NonNull Canvas canvas) {
    // Convert the number to a string
    String numberString = String.valueOf(this.enrichmentNumber);

    String iconVerticalPosition = this.config.optString("iconVerticalPostion","");
    String iconHorizontalPosition = this.config.optString("iconHorizontalPostion","");

    PointF centerPoint = new PointF(0f, 0f);
    float iconWidth = 0f;
    float iconHeight = 0f;

    //Vertical Position
    switch (iconVerticalPosition) {
      case "top":
        centerPoint.y = this.getBounds().top + 10f;
        break;
      case "bottom":
        iconHeight = icon == null ? 0 : icon.getHeight();
        centerPoint.y = (getBounds().bottom - iconHeight - 10f);
        break;
      default:
        System.out.println("unknown position");
    }

    //Horizontal Position
    switch (iconHorizontalPosition) {
      case "left":
        centerPoint.x = getBounds().left + 10f;
        break;
      case "right":
        iconWidth = icon == null ? 0 : icon.getWidth();
        centerPoint.x = getBounds().right -  iconWidth - 10f;
        break;
      default:
        System.out.println("unknown position");
    }

    PointF targetPosition = centerPoint;


    offsetX = targetPosition.x;
    offsetY = targetPosition.y;

    bitmapWidth = icon == null ? 0 : icon.getWidth();
    bitmapHeight = icon == null ? 0 : icon.getHeight();

    // Text is anchored at the icon centre plus configured offsets, e.g. offsetX 100, width 40,
    // offset 3 gives 123; the y value is the text baseline.
    float enrichmentCountXPos = offsetX + bitmapWidth / 2.0F + config.optInt("enrichmentCountXPos");
    float enrichmentCountYPos = offsetY + bitmapHeight / 2.0F + config.optInt("enrichmentCountYPos");



    // When displayEnrichment is false or missing nothing is drawn, though the offset and size
    // fields above are still updated.
    if (config.optBoolean("displayEnrichment")) {
      // Draw the icon
      Paint paint = this.paint;
      if (icon != null)
        canvas.drawBitmap(icon, offsetX, offsetY, paint);

      canvas.drawText(numberString, enrichmentCountXPos, enrichmentCountYPos, this.paint);
    }
  }

  @Override
  @UiThread
  public void setAlpha(int alpha) {
    // Alpha applies to both the icon and the number because both draw with this paint.
    paint.setAlpha(alpha);
    invalidateSelf();
  }

  @Override
  @UiThread
  public void setColorFilter(@Nullable ColorFilter colorFilter) {
    paint.setColorFilter(colorFilter);
    invalidateSelf();
  }

  @Override
  public int getOpacity() {
    return PixelFormat.OPAQUE;
  }

}
