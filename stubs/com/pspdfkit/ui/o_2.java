// Stand-in for PSPDFKit (not served by any registry): written from its callers in this project; it renders nothing.
package com.pspdfkit.ui;

import android.app.Activity;

/** The PDF activity the intent builders open; the stand-in has no renderer to show a document with. */
public class o_2 extends Activity {
}
