// Stand-in for the Smart AdServer Display SDK's ad status (the SDK is not served).
package com.smartadserver.android.library.model;

public enum SASAdStatus {
    NOT_AVAILABLE,
    EXPIRED,
    READY,
}
