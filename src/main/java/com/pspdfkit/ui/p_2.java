/*
 * Builds the Intent that starts the PDF activity from one document source set on the builder. A
 * source is picked in a fixed order: document URIs, then data providers, then an image URI, then
 * an image data provider. The chosen source becomes a one-element list of DocumentDescriptor,
 * which is stored with the configuration in a Bundle under the internal-extras key. A missing
 * activity class or configuration gets a default before the Intent is made.
 */
package com.pspdfkit.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pspdfkit.configuration.activity.PdfActivityConfiguration;
import com.pspdfkit.exceptions.PSPDFKitException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class p_2 extends e_2<p_2> {
    /**
     * Activity class to launch; a() fills in o_2 when this is still null.
     */
    @Nullable
    public Class<? extends o_2> h;


    public p_2(Context context, Uri documentUri) {
        super(context, documentUri);
    }

    public p_2(Context context, List<Uri> documentUris) {
        super(context, documentUris);
    }

    @NonNull
    public final Intent a() {
        if (this.h == null) {
            this.h = o_2.class;
        }
        if (this.f == null) {
            // A default configuration is built from the stored context, so a caller may leave the
            // configuration unset.
            this.f = new PdfActivityConfiguration.a_2(this.a).a();
        }
        Intent intent = new Intent(this.a, this.h);
        c7.a_2 wrappedDataProvider = this.d;
        Uri imageUri = this.c;
        List<c7.a_2> dataProviders = this.e;
        List<Uri> documentUris = this.b;
        // The first pass sets the Intent data to the first document URI or to the image URI;
        // data-provider sources set no data and are only checked for Parcelable here.
        if (documentUris != null) {
            if (!documentUris.isEmpty()) {
                intent.setData(documentUris.get(0));
            }
        } else if (dataProviders != null) {
            for (c7.a_2 dataProvider : dataProviders) {
                if (!(dataProvider instanceof Parcelable)) {
                    throw new PSPDFKitException("The DataProvider must implement Parcelable when used with the PdfActivity.");
                }
            }
        } else if (imageUri != null) {
            intent.setData(imageUri);
        } else if (wrappedDataProvider != null && !(wrappedDataProvider instanceof Parcelable)) {
            throw new PSPDFKitException("The ImageDocument data provider must implement Parcelable when used with the PdfActivity.");
        }
        Bundle internalExtras = new Bundle();
        // At most one descriptor is added; if no source was set, the list stays empty and the
        // Intent is still returned.
        ArrayList arrayList = new ArrayList(1);
        if (documentUris != null) {
            List<String> documentPasswords = this.g;
            com.pspdfkit.internal.d_2.a(documentUris, "documentUris", (String) null);
            // An empty URI list only skips setData in the first pass but throws
            // IllegalArgumentException here; a non-empty list goes, with the passwords, into one
            // descriptor.
            if (!documentUris.isEmpty()) {
                arrayList.add(DocumentDescriptor.c(com.pspdfkit.internal.d_2.b(documentUris, documentPasswords, (String) null)));
            } else {
                throw new IllegalArgumentException("documentUris may not be empty");
            }
        } else if (dataProviders != null) {
            for (c7.a_2 dataProvider2 : dataProviders) {
                if (!(dataProvider2 instanceof Parcelable)) {
                    throw new PSPDFKitException("The DataProvider must implement Parcelable when used with the PdfActivity.");
                }
            }
            List<String> documentPasswords2 = this.g;
            com.pspdfkit.internal.d_2.a(dataProviders, "dataProviders", (String) null);
            if (!dataProviders.isEmpty()) {
                arrayList.add(DocumentDescriptor.c(com.pspdfkit.internal.d_2.a(dataProviders, documentPasswords2, (String) null)));
            } else {
                throw new IllegalArgumentException("dataProviders may not be empty");
            }
        } else if (imageUri != null) {
            com.pspdfkit.internal.d_2.a(imageUri, "uri", (String) null);
            // The image URI becomes a DocumentSource with its other three arguments null, and it
            // is wrapped alone in a descriptor made with the constructor, not with
            // DocumentDescriptor.c.
            app.document.DocumentSource documentSource = new app.document.DocumentSource(imageUri, null, null, null);
            com.pspdfkit.internal.d_2.a(documentSource, "documentSource", (String) null);
            arrayList.add(new DocumentDescriptor(Collections.singletonList(documentSource), true));
        } else if (wrappedDataProvider != null) {
            if (wrappedDataProvider instanceof Parcelable) {
                com.pspdfkit.internal.d_2.a(wrappedDataProvider, "dataProvider", (String) null);
                app.document.DocumentSource documentSource = new app.document.DocumentSource(null, wrappedDataProvider, null, null);
                com.pspdfkit.internal.d_2.a(documentSource, "documentSource", (String) null);
                arrayList.add(new DocumentDescriptor(Collections.singletonList(documentSource), true));
            } else {
                throw new PSPDFKitException("The ImageDocument data provider must implement Parcelable when used with the PdfActivity.");
            }
        }
        internalExtras.putParcelableArrayList("PSPDF.DocumentDescriptors", arrayList);
        // Index 0 marks the first, and only, descriptor in the list as the visible one.
        internalExtras.putInt("PSPDF.VisibleDocumentDescriptorIndex", 0);
        internalExtras.putParcelable("PSPDF.Configuration", this.f);
        // Everything is nested in one Bundle under the internal-extras key and is not stored as
        // top-level Intent extras.
        intent.putExtra("PSPDF.InternalExtras", internalExtras);
        return intent;
    }
}
