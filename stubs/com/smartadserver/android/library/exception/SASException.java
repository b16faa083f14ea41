// Stand-in for the Smart AdServer Display SDK's exception (the SDK is not served).
package com.smartadserver.android.library.exception;

public class SASException extends Exception {

    public SASException(String message) {
        super(message);
    }
}
