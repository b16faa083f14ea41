/*
 * ColorMatrix subclass that also carries a 20-float array, the size of a 4×5 color matrix, and an
 * alpha that starts at 1.
 */
package app.animation;

import android.graphics.ColorMatrix;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public final class TintColorMatrix extends ColorMatrix {
    public final float[] matrixValues;
    public float alpha;

    public TintColorMatrix() {
        super();
        this.matrixValues = new float[20];
        alpha = 1f;
    }
}
