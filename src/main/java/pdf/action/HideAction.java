/*
 * Action that hides or shows the annotations named by its targets, depending on shouldHide, and
 * caches the resolved annotations on the instance.
 */
package pdf.action;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.annotations.types.Annotation;

import com.pspdfkit.internal.x0_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class HideAction extends Action {
    /**
     * Stays null until DispatchConsumer stores the list FormTargetsCallable produced; later
     * FormTargetsCallable calls return it directly. It is left out of equals, hashCode and
     * toString.
     */
    @Nullable
    public List<Annotation> hiddenAnnotations;
    public final boolean shouldHide;
    @NonNull
    public final List<x0_2> targets;

    public HideAction(@NonNull ArrayList targets, @Nullable ArrayList nextActions, boolean shouldHide) {
        super(nextActions);
        this.shouldHide = shouldHide;
        // Keeps the caller's list itself, so later changes to that list alter targets and this
        // action's hash.
        this.targets = targets;
    }

    @Override
    @NonNull
    public ActionType getType() {
        return ActionType.HIDE;
    }

    @Override
    public boolean equals(Object o) {
        boolean z = true;
        if (this == o) {
            return true;
        }
        if (!(o instanceof HideAction)) {
            return false;
        }

        HideAction that = (HideAction) o;
        if (shouldHide != that.shouldHide || !Objects.equals(targets, that.targets)) {
            z = false;
        }
        return z;
    }

    @Override
    public int hashCode() {
        return Objects.hash((Object[]) new Object[]{shouldHide, targets});
    }

    @Override
    public String toString() {
        return "HideAction{shouldHide=" + shouldHide + ", targets=" + targets + '}';
    }
}
