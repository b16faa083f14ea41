/*
 * Bounds with an added integer padding value, all fields public and mutable.
 */
package app.layout;

public final class Box extends Bounds {
    public int padding;
}
