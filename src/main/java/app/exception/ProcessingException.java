/*
 * Checked IOException subtype that carries only a message, for processing failures.
 */
package app.exception;

import java.io.IOException;

public final class ProcessingException extends IOException {
    private static final long serialVersionUID = 1;

    public ProcessingException(String message) {
        super(message);
    }
}
