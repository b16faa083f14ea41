// Stand-in for PSPDFKit (not served by any registry): written from its callers in this project; it renders nothing.
package com.pspdfkit.internal;

import android.graphics.Matrix;
import android.graphics.PointF;

/** Geometry helpers. */
public final class ci_2 {

    private ci_2() {
    }

    /** Writes [point] mapped through [transform] into [out]. */
    public static void a(PointF point, PointF out, Matrix transform) {
        float[] p = {point.x, point.y};
        transform.mapPoints(p);
        out.set(p[0], p[1]);
    }
}
