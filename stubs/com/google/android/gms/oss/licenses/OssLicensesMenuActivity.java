// Stand-in for Google Play services' OSS licenses (play-services-oss-licenses, not served by the project's registry):
// written from its callers in this project; it lists nothing.
package com.google.android.gms.oss.licenses;

import android.app.Activity;

/** The screen listing the open source licenses of the app's libraries. */
public class OssLicensesMenuActivity extends Activity {

    /** Sets the title of the screen; the stand-in shows no list. */
    public static void setActivityTitle(String title) {
    }
}
