/*
 * Identifies where an action started: an annotation or a form element, never both, since each
 * constructor sets one field and leaves the other null. Equality and hashing compare both fields
 * with the null-aware Objects helpers.
 */
package pdf.action;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.annotations.types.Annotation;
import forms.FormElement;

import java.util.Objects;

/**
 * <p>Represents an action start point.</p>
 */
public final class ActionTarget {
    @Nullable
    public final Annotation annotation;
    @Nullable
    public final FormElement formElement;

    public ActionTarget(@NonNull Annotation annotation) {
        com.pspdfkit.internal.d_2.a(annotation, "annotation");
        this.annotation = annotation;
        this.formElement = null;
    }

    public ActionTarget(@NonNull FormElement formElement) {
        com.pspdfkit.internal.d_2.a(formElement, "formElement");
        this.formElement = formElement;
        this.annotation = null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ActionTarget)) {
            return false;
        }
        ActionTarget that = (ActionTarget) o;
        // Two form-element targets are equal when their elements are equal, because the annotation
        // field is null on both sides.
        return Objects.equals(annotation, that.annotation) && Objects.equals(formElement, that.formElement);
    }

    @Override
    public int hashCode() {
        return Objects.hash(annotation, formElement);
    }
}
