/*
 * Strategy delegating to Throwable.addSuppressed, which rejects self-suppression and null
 * arguments with exceptions.
 */
package app.suppression;

public final class SystemSuppressionStrategy extends com.google.gson.internal.o_2 {
  public SystemSuppressionStrategy() {}
  @Override
  public final void a(Throwable targetThrowable, Throwable suppressedThrowable) {
    targetThrowable.addSuppressed(suppressedThrowable);
  }
}
