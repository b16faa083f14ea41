/*
 * Point that adds public minValue and maxValue integer bounds alongside x and y.
 */
package app.layout;

public final class RangePoint extends Point {
    public int minValue;
    public int maxValue;
}
