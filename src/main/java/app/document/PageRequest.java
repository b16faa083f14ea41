package app.document;

import androidx.annotation.NonNull;

import com.pspdfkit.utils.Size;

import java.util.Collection;
import java.util.List;

import app.annotations.types.Annotation;
import forms.FormElement;
import io.reactivex.Maybe;

/** A loaded PDF document: its pages, annotations and form. */
public interface PageRequest {

    @NonNull
    Size getPageSize(int pageIndex);

    @NonNull
    AnnotationProvider getAnnotationProvider();

    @NonNull
    FormProvider getFormProvider();

    /** The annotations of the document. */
    interface AnnotationProvider {
        /** The annotations of a page. */
        @NonNull
        List<Annotation> getAnnotations(int pageIndex);

        /** The annotations with the given object numbers. */
        @NonNull
        List<Annotation> getAnnotations(@NonNull Collection<Integer> objectNumbers);
    }

    /** The form of the document. */
    interface FormProvider {
        @NonNull
        List<FormElement> getFormElements();

        /** The form field with the given fully qualified name, if any. */
        @NonNull
        Maybe<FormElement.FormField> getFormFieldWithFullyQualifiedNameAsync(@NonNull String fullyQualifiedName);
    }
}
