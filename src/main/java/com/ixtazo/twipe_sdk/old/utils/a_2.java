package com.ixtazo.twipe_sdk.old.utils;

import android.text.Html;

public final class a_2 {

    /** The plain text of the HTML [html] ("" for null). */
    public static String a(String html) {
        if (html == null) {
            return "";
        }
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY).toString().trim();
    }
}
