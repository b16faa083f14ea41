/*
 * Suppression strategy that ignores every suppressed throwable, recording nothing.
 */
package app.suppression;

public final class NoOpSuppressionStrategy extends com.google.gson.internal.o_2 {

  @Override
  public final void a(Throwable targetThrowable, Throwable suppressedThrowable) {}
}
