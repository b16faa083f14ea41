// Stand-in for the Smart AdServer Display SDK's ad display exception (the SDK is not served).
package com.smartadserver.android.library.exception;

public class SASAdDisplayException extends SASException {

    public SASAdDisplayException(String message) {
        super(message);
    }
}
