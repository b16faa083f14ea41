package errors;

import java.io.IOException;

/**
 * Builds the IOException a (de)serialization failure is reported with, keeping its cause.
 */
public final class ExceptionFactory {

    public static IOException create(String message, Throwable cause) {
        return new IOException(message, cause);
    }
}
