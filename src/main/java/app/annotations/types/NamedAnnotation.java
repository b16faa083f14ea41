/*
 * An annotation with a name fixed at construction, built over an existing internal annotation, so
 * its pageIndex stays -1.
 */
package app.annotations.types;

import androidx.annotation.NonNull;

import com.pspdfkit.internal.j0_2;

/** An annotation known by a name. */
public abstract class NamedAnnotation extends Annotation {
    public final String name;

    public NamedAnnotation(@NonNull j0_2 internalAnnotation, boolean fromAcroForm, String name) {
        super(internalAnnotation, fromAcroForm);
        this.name = name;
    }
}
