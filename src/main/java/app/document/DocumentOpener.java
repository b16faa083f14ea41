package app.document;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;

import com.pspdfkit.exceptions.PSPDFKitNotInitializedException;
import com.pspdfkit.internal.d_2;
import com.pspdfkit.internal.e8_2;
import com.pspdfkit.internal.m8_2;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import app.core.InitializationGuard;
import io.reactivex.Single;

public final class DocumentOpener
{
    public final boolean enabled;
    @NonNull
    public final Context context;
    @NonNull
    public final List<DocumentSource> documentSources;

    /**
     * Creates a new document opener.
     *
     * @param context A valid context.
     * @param documentSources The document sources which should be used for loading the document.
     */
    public DocumentOpener(@NonNull final Context context, @NonNull final List<DocumentSource> documentSources)
    {
        enabled = true;
        d_2.a(context, "context");
        d_2.a((Object) documentSources, "documentSources");
        this.context = context;
        this.documentSources = documentSources;
    }

    /**
     * Open a document from the specified URI directly.
     *
     * @param context A valid context.
     * @param documentUri The document URI.
     * @throws IOException if the document can't be opened for reading.
     */
    @NonNull
    public static PageRequest open(@NonNull final Context context, @NonNull final Uri documentUri) throws IOException, PSPDFKitNotInitializedException
    {
        InitializationGuard.ensureInitialized();
        d_2.a(context, "context", null);
        d_2.a(documentUri, "documentUri", null);
        final DocumentSource documentSource = new DocumentSource(documentUri, null, null, null);
        InitializationGuard.ensureInitialized();
        d_2.a(context, "context", null);
        d_2.a(documentSource, "documentSource", null);

        return new DocumentOpener(context, Collections.singletonList(documentSource)).load();
    }

    /**
     * Synchronously load the document.
     *
     * @throws IOException in case there's a problem reading the document.
     */
    @VisibleForTesting
    @NonNull
    public PageRequest load() throws IOException
    {
        try
        {
            return (PageRequest) createObservable().blockingGet();
        }
        catch (final RuntimeException e)
        {
            // An IOException raised while loading arrives wrapped in a RuntimeException.
            if (e.getCause() instanceof IOException)
            {
                throw (IOException) e.getCause();
            }
            else
            {
                throw e;
            }
        }
    }

    @NonNull
    public Single createObservable()
    {
        final m8_2 openParameters = new m8_2.b_2().a();
        return e8_2.a(context, documentSources, openParameters, enabled);
    }
}
