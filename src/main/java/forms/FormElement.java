package forms;

import androidx.annotation.NonNull;

import app.annotations.types.Annotation;

/** A form element: the widget annotation of a form field. */
public class FormElement {
    @NonNull public final FormField formField;
    @NonNull public final Annotation annotation;

    public FormElement(@NonNull FormField formField, @NonNull Annotation annotation) {
        this.formField = formField;
        this.annotation = annotation;
    }

    @NonNull
    public FormField getFormField() {
        return formField;
    }

    @NonNull
    public String getName() {
        return formField.name;
    }

    @NonNull
    public String getFullyQualifiedName() {
        return formField.fullyQualifiedName;
    }

    /** A form field: its own name and its name within its parents (dot separated). */
    public static class FormField {
        @NonNull public final String name;
        @NonNull public final String fullyQualifiedName;

        public FormField(@NonNull String name, @NonNull String fullyQualifiedName) {
            this.name = name;
            this.fullyQualifiedName = fullyQualifiedName;
        }
    }
}
