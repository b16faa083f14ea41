/*
 * A single-method contract through which an implementer reports whether it is ready.
 */
package app.forms;

public interface Completable {
    boolean isReady ();
}
