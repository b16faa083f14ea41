package injection;

/** Turns what reports an error into the Throwable handed to an ErrorCallback (written from AnalyticsHelper.reportError). */
public final class ErrorMapper {
    private ErrorMapper() {
    }

    public static Throwable toThrowable(Object source) {
        return source instanceof Throwable ? (Throwable) source : new IllegalStateException(String.valueOf(source));
    }
}
