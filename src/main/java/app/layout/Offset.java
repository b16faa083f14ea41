/*
 * Geometry holding a single mutable integer value for an offset.
 */
package app.layout;

import geometry.Geometry;

public final class Offset implements Geometry {
    public int value;
}
