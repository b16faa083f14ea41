package pdf.action;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

/**
 * <p>Represents an action that goes to an embedded PDF.</p>
 */
public final class GoToEmbeddedAction extends Action {

    /**
     * The path to the embedded PDF to navigate to.
     */
    @Nullable
    public final String pdfPath;
    /**
     * The index of the target page in the target PDF for this action.
     */
    @IntRange(from = 0)
    public final int pageIndex;
    /**
     * Whether the action should open the target PDF in a new window or not.
     */
    public final boolean newWindow;

    /**
     * @param pdfPath the path to the embedded PDF to navigate to.
     * @param pageIndex the index of the target page in the target PDF for this action.
     * @param newWindow Whether the action should open the target PDF in a new window or not.
     * @param nextActions any actions that can be executed after this action. May be null.
     */
    public GoToEmbeddedAction(
            @Nullable String pdfPath,
            int pageIndex,
            boolean newWindow,
            @Nullable ArrayList nextActions
    ) {
        super(nextActions);
        this.pdfPath = pdfPath;
        this.pageIndex = pageIndex;
        this.newWindow = newWindow;
    }

    @Override
    @NonNull
    public ActionType getType() {
        return ActionType.GOTO_EMBEDDED;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof GoToEmbeddedAction)) {
            return false;
        }

        GoToEmbeddedAction that = (GoToEmbeddedAction) o;
        if (pageIndex != that.pageIndex) {
            return false;
        }
        if (newWindow != that.newWindow) {
            return false;
        }
        // doing this instead of just pdfPath.equals(that.pdfPath) because pdfPath can be null
        return pdfPath != null ? pdfPath.equals(that.pdfPath) : that.pdfPath == null;
    }

    @Override
    public int hashCode() {
        int result = pdfPath != null ? pdfPath.hashCode() : 0;
        result = 31 * result + pageIndex;
        result = 31 * result + (newWindow ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "GoToEmbeddedAction{"
                + "pdfPath='"
                + pdfPath
                + '\''
                + ", pageIndex="
                + pageIndex
                + ", newWindow="
                + newWindow
                + '}';
    }
}
