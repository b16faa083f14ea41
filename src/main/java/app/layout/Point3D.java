/*
 * Geometry holding mutable integer x, y and z coordinates in three dimensions.
 */
package app.layout;

import geometry.Geometry;

public final class Point3D implements Geometry {
    public int x;
    public int y;
    public int z;
}
