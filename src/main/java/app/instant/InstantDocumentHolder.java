/*
 * Wraps an InstantDocument and its native server document layer in one s_2 object, built once in
 * the constructor, which also receives this holder.
 */
package app.instant;

import androidx.annotation.NonNull;

import com.pspdfkit.instant.internal.jni.NativeServerDocumentLayer;
import com.pspdfkit.internal.s_2;

public final class InstantDocumentHolder {
    @NonNull
    public final s_2 layer;

    public InstantDocumentHolder(@NonNull InstantDocument instantDocument, @NonNull NativeServerDocumentLayer documentLayerInternal) {
        this.layer = new s_2(this, instantDocument, documentLayerInternal);
    }
}
