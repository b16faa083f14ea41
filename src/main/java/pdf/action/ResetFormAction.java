package pdf.action;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * <p>Represents an action that resets form fields.</p>
 */
public final class ResetFormAction extends ItemComposables {

    public final boolean excludeFormFields;

    /**
     * @param fields a set of form fields to be effected by this action.
     * @param nextActions any actions that can be executed after this action. May be null.
     */
    public ResetFormAction(
            @NonNull ArrayList fields,
            @Nullable List nextActions,
            boolean excludeFormFields
    ) {
        super(fields, nextActions);
        this.excludeFormFields = excludeFormFields;
    }

    @Override
    @NonNull
    public ActionType getType() {
        return ActionType.RESET_FORM;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ResetFormAction)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        ResetFormAction that = (ResetFormAction) o;
        return excludeFormFields == that.excludeFormFields;
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), excludeFormFields);
    }

    @Override
    public String toString() {
        return "ResetFormAction{" + super.toString() + ", excludeFormFields=" + excludeFormFields
                + '}';
    }
}
