/*
 * Base for actions that name form fields. It keeps its own copy of the given field names next to
 * the next actions held by Action, and builds equality, hashing and text from those two values.
 */
package pdf.action;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/** An action on form fields: the fully qualified names of the fields it concerns. */
public abstract class ItemComposables extends Action {
    @NonNull
    public final List<String> fieldNames;

    public ItemComposables(@NonNull List<String> fieldNames, @Nullable List<Action> nextActions) {
        super(nextActions);
        this.fieldNames = new ArrayList<>(fieldNames);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // The classes must match exactly, so two different subclasses with the same fields are
        // never equal.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ItemComposables that = (ItemComposables) o;
        return fieldNames.equals(that.fieldNames) && Objects.equals(nextActions, that.nextActions);
    }

    @Override
    public int hashCode() {
        return Objects.hash(fieldNames, nextActions);
    }

    @Override
    public String toString() {
        return "fieldNames=" + fieldNames + ", nextActions=" + nextActions;
    }
}
