package app.document;

import android.net.Uri;

import androidx.annotation.Nullable;

/** Where a document is read from: a file or content URI, or a data provider; with its password if any. */
public class DocumentSource {
    @Nullable public final Uri fileUri;
    @Nullable public final c7.a_2 dataProvider;
    @Nullable public final String password;
    @Nullable public final String contentSignature;

    public DocumentSource(@Nullable Uri fileUri, @Nullable c7.a_2 dataProvider, @Nullable String password, @Nullable String contentSignature) {
        this.fileUri = fileUri;
        this.dataProvider = dataProvider;
        this.password = password;
        this.contentSignature = contentSignature;
    }
}
