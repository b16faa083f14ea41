// Stand-in for PSPDFKit (not served by any registry): written from its callers in this project; it renders nothing.
package com.pspdfkit.internal;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import app.document.DocumentSource;

/** Argument checks. */
public final class d_2 {

    private d_2() {
    }

    /** Throws when [value] is null: "[name] may not be null.", or [message] when given. */
    public static void a(Object value, String name) {
        a(value, name, null);
    }

    public static void a(Object value, String name, String message) {
        if (value == null) {
            throw new IllegalArgumentException(message != null ? message : name + " may not be null.");
        }
    }

    /** A document source for each URI, with the password at the same index (or [defaultPassword]). */
    public static List<DocumentSource> b(List<Uri> uris, List<String> passwords, String defaultPassword) {
        List<DocumentSource> sources = new ArrayList<>(uris.size());
        for (int i = 0; i < uris.size(); i++) {
            sources.add(new DocumentSource(uris.get(i), null, password(passwords, i, defaultPassword), null));
        }
        return sources;
    }

    /** A document source for each data provider, with the password at the same index (or [defaultPassword]). */
    public static List<DocumentSource> a(List<c7.a_2> dataProviders, List<String> passwords, String defaultPassword) {
        List<DocumentSource> sources = new ArrayList<>(dataProviders.size());
        for (int i = 0; i < dataProviders.size(); i++) {
            sources.add(new DocumentSource(null, dataProviders.get(i), password(passwords, i, defaultPassword), null));
        }
        return sources;
    }

    private static String password(List<String> passwords, int index, String defaultPassword) {
        return passwords != null && index < passwords.size() ? passwords.get(index) : defaultPassword;
    }
}
