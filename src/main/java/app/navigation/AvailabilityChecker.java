/*
 * Single-method contract answering whether something can currently be used.
 */
package app.navigation;

public interface AvailabilityChecker {
	boolean isAvailable();
}
