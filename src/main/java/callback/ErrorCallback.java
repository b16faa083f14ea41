package callback;

/** Told of an error. */
public interface ErrorCallback {
    void onError(Throwable error);
}
