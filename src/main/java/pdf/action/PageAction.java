package pdf.action;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Common base for all action types that target pages.
 */
public abstract class PageAction extends Action {

    /**
     * The index of the target page for this action.
     */
    public final int pageIndex;

    /**
     * @param pageIndex the index of the target page for this action.
     * @param nextActions any actions that can be executed after this action. May be null.
     */
    public PageAction(int pageIndex, @Nullable ArrayList nextActions) {
        super(nextActions);
        this.pageIndex = pageIndex;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PageAction)) {
            return false;
        }
        PageAction that = (PageAction) o;
        return pageIndex == that.pageIndex;
    }

    @Override
    public int hashCode() {
        return Objects.hash(pageIndex);
    }
}
