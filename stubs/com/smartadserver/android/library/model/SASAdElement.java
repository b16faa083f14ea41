// Stand-in for the Smart AdServer Display SDK's loaded ad (the SDK is not served; the stand-in loads none).
package com.smartadserver.android.library.model;

public class SASAdElement {
}
