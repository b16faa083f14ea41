/*
 * Resolves a HideAction's targets to annotations and emits them as one list in an Observable. A
 * list already cached on the action is returned as is. Otherwise named targets are matched against
 * form elements, and unnamed ones are collected as integer keys and fetched from the annotation
 * provider in one call. The cache is written by DispatchConsumer's case 0, not here.
 */
package pdf.action;

import android.text.TextUtils;

import com.pspdfkit.internal.e0_2;
import com.pspdfkit.internal.sb_2;
import com.pspdfkit.internal.x0_2;

import app.annotations.types.Annotation;
import app.document.PageRequest;
import forms.FormElement;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Callable;

public final class FormTargetsCallable implements Callable {
    public final HideAction action;
    public final PageRequest document;

    public FormTargetsCallable(HideAction action, sb_2 provider) {
        this.action = action;
        this.document = provider;
    }

    @Override
    public final Object call() {
        HideAction hideAction = this.action;
        PageRequest pageProvider = this.document;
        // Only the cache read holds the action's lock; the lookup below runs outside it.
        synchronized (hideAction) {
            List<Annotation> list = hideAction.hiddenAnnotations;
            if (list != null) {
                return Observable.just(list);
            }
        }

        // A set, so an annotation reached by several targets appears once; the emitted list has no
        // fixed order.
        HashSet<Annotation> annotations = new HashSet<>(hideAction.targets.size());

        // When this is false, named targets add nothing and only unnamed ones are resolved.
        final boolean formsEnabled = e0_2.j().g();
        HashSet<Integer> names = new HashSet<>(hideAction.targets.size());
        for (x0_2 target : hideAction.targets) {
            String name = target.a();

            if (TextUtils.isEmpty(name)) {
                // Targets without a name are looked up as annotations
                names.add(target.c());
            } else if (formsEnabled) {
                // Match form elements by any of their names
                for (FormElement fieldWrapper : pageProvider.getFormProvider().getFormElements()) {
                    // Case-insensitive over four names: targets "Total" and "total" both match a
                    // field named total, and its annotation is added once.
                    if (fieldWrapper.getFormField().name.equalsIgnoreCase(name)
                            || fieldWrapper.getFormField().fullyQualifiedName.equalsIgnoreCase(name)
                            || fieldWrapper.getName().equalsIgnoreCase(name)
                            || fieldWrapper.getFullyQualifiedName().equalsIgnoreCase(name)) {
                        annotations.add(fieldWrapper.annotation);
                    }
                }
            }
        }

        if (!names.isEmpty()) {
            annotations.addAll(pageProvider.getAnnotationProvider().getAnnotations(names));
        }

        return Observable.just(new ArrayList<>(annotations));
    }
}
