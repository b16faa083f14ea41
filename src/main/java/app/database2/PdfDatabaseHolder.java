/*
 * Builds one b8_2 in the constructor from the given Context and a fixed database name, and exposes
 * it through a final field.
 */
package app.database2;

import android.content.Context;

import androidx.annotation.NonNull;

import com.pspdfkit.internal.b8_2;

public final class PdfDatabaseHolder implements ItemComposables {
    @NonNull
    public final b8_2 database;

    public PdfDatabaseHolder(@NonNull Context context) {
        this.database = new b8_2(context, "pspdfkit_db");
    }
}
