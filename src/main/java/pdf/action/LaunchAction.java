/*
 * Launch action whose comparison, hashing and text rest on the mutable path field alone, not on
 * the follow-up actions.
 */
package pdf.action;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;
import java.util.Objects;

public final class LaunchAction extends Action {
    /**
     * Neither constructor sets it, so it stays null until assigned; equals treats two null paths
     * as equal, and they hash alike.
     */
    @Nullable
    public String path;

    public LaunchAction() {
        throw null;
    }

    public LaunchAction(List nextActions) {
        super(nextActions);
    }

    @Override
    @NonNull
    public ActionType getType() {
        return ActionType.LAUNCH;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LaunchAction)) {
            return false;
        }

        LaunchAction that = (LaunchAction) o;
        return Objects.equals(path, that.path);
    }

    @Override
    public int hashCode() {
        return Objects.hash((Object[]) new Object[]{path});
    }

    @Override
    public String toString() {
        return "LaunchAction{path='" + path + "'} ";
    }
}
