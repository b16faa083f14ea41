package pdf.action;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Objects;

/**
 * <p>Represents an action that goes to another PDF.</p>
 */
public final class GoToRemoteAction extends Action {

    /**
     * The target PDF file to open.
     */
    @Nullable
    public final String pdfPath;
    /**
     * The target page to focus after opening the PDF.
     */
    @IntRange(from = 0)
    public final int pageIndex;

    /**
     * @param pdfPath the target PDF file to open.
     * @param pageIndex the target page to focus after opening the PDF.
     * @param nextActions any actions that can be executed after this action. May be null.
     */
    public GoToRemoteAction(
            @Nullable String pdfPath,
            int pageIndex,
            @Nullable ArrayList nextActions
    ) {
        super(nextActions);
        this.pdfPath = pdfPath;
        this.pageIndex = pageIndex;
    }

    @Override
    @NonNull
    public ActionType getType() {
        return ActionType.GOTO_REMOTE;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof GoToRemoteAction)) {
            return false;
        }

        GoToRemoteAction that = (GoToRemoteAction) o;

        if (pageIndex != that.pageIndex) {
            return false;
        }
        return Objects.equals(pdfPath, that.pdfPath);
    }

    @Override
    public int hashCode() {
        return Objects.hash(pdfPath, pageIndex);
    }

    @Override
    public String toString() {
        return "GoToRemoteAction{"
                + "pdfPath='"
                + pdfPath
                + '\''
                + ", pageIndex="
                + pageIndex
                + '}';
    }
}
