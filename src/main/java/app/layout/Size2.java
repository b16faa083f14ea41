/*
 * Geometry holding a mutable integer width and height as a two-dimensional size.
 */
package app.layout;

import geometry.Geometry;

public final class Size2 implements Geometry {
    public int width;
    public int height;
}
