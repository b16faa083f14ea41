/*
 * Callback contract made of a single fire method with no arguments or result.
 */
package triggers;

public interface Trigger {

    void fire();
}
