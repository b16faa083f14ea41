/*
 * Mutable Geometry holding left and top integer coordinates; Box extends it with padding.
 */
package app.layout;

import geometry.Geometry;

public class Bounds implements Geometry {
    public int left;
    public int top;
}
