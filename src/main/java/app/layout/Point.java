/*
 * Geometry holding mutable integer x and y; ExtendedPoint and RangePoint extend it.
 */
package app.layout;

import geometry.Geometry;

public class Point implements Geometry {
    public int x;
    public int y;
}
