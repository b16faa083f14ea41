/*
 * Point that adds public integer weight, width, height and depth fields.
 */
package app.layout;

public final class ExtendedPoint extends Point {
    public int weight;
    public int width;
    public int height;
    public int depth;
}
