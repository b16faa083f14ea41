package pdf.action;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Collections;
import java.util.List;

/**
 * <p>Represents the base of all kinds of actions. See specific subclasses of this class
 * for the action types.</p>
 *
 * @see GoToAction
 * @see GoToRemoteAction
 * @see GoToEmbeddedAction
 * @see HideAction
 * @see ImportDataAction
 * @see JavaScriptAction
 * @see LaunchAction
 * @see ResetFormAction
 * @see UriAction
 */
public abstract class Action {
    @Nullable
    public final List<Action> nextActions;

    public Action(@Nullable List<Action> nextActions) {
        this.nextActions = nextActions;
    }

    public Action() {
        this.nextActions = Collections.emptyList();
    }

    @NonNull
    public abstract ActionType getType();
}
