package geometry;

/** A value that places or sizes something on screen: a point, an offset, a size, bounds. */
public interface Geometry {
}
