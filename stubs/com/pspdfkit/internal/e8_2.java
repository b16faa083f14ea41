// Stand-in for PSPDFKit (not served by any registry): written from its callers in this project; it renders nothing.
package com.pspdfkit.internal;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.pspdfkit.utils.Size;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.annotations.types.Annotation;
import app.document.DocumentSource;
import app.document.PageRequest;
import forms.FormElement;
import io.reactivex.Maybe;
import io.reactivex.Single;

/** Opens documents: the PDF files are read for their pages (count and sizes, from the page objects and their MediaBox); nothing is rendered. */
public final class e8_2 {
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])");
    private static final Pattern MEDIA_BOX = Pattern.compile("/MediaBox\\s*\\[\\s*([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)\\s+([-\\d.]+)");

    private e8_2() {
    }

    /** The document of the sources' files, or the error reading them. */
    public static Single<PageRequest> a(Context context, List<DocumentSource> documentSources, m8_2 parameters, boolean enabled) {
        List<Uri> uris = new ArrayList<>();
        for (DocumentSource source : documentSources) {
            uris.add(source.fileUri);
        }
        return Single.fromCallable(() -> open(uris));
    }

    /** Reads the pages of the PDF files, one document. */
    public static PageRequest open(List<Uri> uris) throws IOException {
        List<Size> sizes = new ArrayList<>();
        for (Uri uri : uris) {
            if (uri == null || uri.getPath() == null) {
                throw new IOException("Not a file: " + uri);
            }
            String pdf = new String(Files.readAllBytes(new File(uri.getPath()).toPath()), StandardCharsets.ISO_8859_1);
            Matcher box = MEDIA_BOX.matcher(pdf);
            Size size = box.find() ? new Size(Float.parseFloat(box.group(3)) - Float.parseFloat(box.group(1)),
                    Float.parseFloat(box.group(4)) - Float.parseFloat(box.group(2))) : new Size(595, 842);
            Matcher page = PAGE.matcher(pdf);
            while (page.find()) {
                sizes.add(size);
            }
        }
        if (sizes.isEmpty()) {
            throw new IOException("No PDF page in " + uris);
        }
        return new Document(sizes);
    }

    /** A loaded document: its pages' sizes; no annotation, no form. */
    public static final class Document implements PageRequest, PageRequest.AnnotationProvider, PageRequest.FormProvider {
        public final List<Size> pageSizes;

        Document(List<Size> pageSizes) {
            this.pageSizes = pageSizes;
        }

        @NonNull
        @Override
        public Size getPageSize(int pageIndex) {
            return pageSizes.get(pageIndex);
        }

        @NonNull
        @Override
        public AnnotationProvider getAnnotationProvider() {
            return this;
        }

        @NonNull
        @Override
        public FormProvider getFormProvider() {
            return this;
        }

        @NonNull
        @Override
        public List<Annotation> getAnnotations(int pageIndex) {
            return Collections.emptyList();
        }

        @NonNull
        @Override
        public List<Annotation> getAnnotations(@NonNull Collection<Integer> objectNumbers) {
            return Collections.emptyList();
        }

        @NonNull
        @Override
        public List<FormElement> getFormElements() {
            return Collections.emptyList();
        }

        @NonNull
        @Override
        public Maybe<FormElement.FormField> getFormFieldWithFullyQualifiedNameAsync(@NonNull String fullyQualifiedName) {
            return Maybe.empty();
        }
    }
}
