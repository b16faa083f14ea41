package pdf.action;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

/**
 * <p>Represents an action that navigates the document to a specific page.</p>
 */
public final class GoToAction extends Action {

    /**
     * The index of the target page for this action.
     */
    @IntRange(from = 0)
    public final int pageIndex;

    /**
     * @param pageIndex the index of the target page for this action. Zero-indexed.
     */
    public GoToAction(@IntRange(from = 0) int pageIndex) {
        this.pageIndex = pageIndex;
    }

    /**
     * @param pageIndex the index of the target page for this action. Zero-indexed.
     * @param nextActions any actions that can be executed after this action. May be null.
     */
    public GoToAction(@IntRange(from = 0) int pageIndex, @Nullable ArrayList nextActions) {
        super(nextActions);
        this.pageIndex = pageIndex;
    }

    @Override
    @NonNull
    public ActionType getType() {
        return ActionType.GOTO;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof GoToAction)) {
            return false;
        }
        GoToAction that = (GoToAction) o;
        return pageIndex == that.pageIndex;
    }

    @Override
    public int hashCode() {
        return pageIndex;
    }

    @Override
    @NonNull
    public String toString() {
        return "GoToAction{" + "pageIndex=" + pageIndex + '}';
    }
}
