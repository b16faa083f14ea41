/*
 * Base type for a unit of work that a subclass carries out in run.
 */
package tasks;

public abstract class Task {

    public abstract void run();
}
