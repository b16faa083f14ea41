package pdf.action;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;

public final class JavaScriptAction extends Action {
    @NonNull
    public final String script;

    /**
     * @param script the JavaScript code to execute when this action is invoked.
     * @param nextActions any actions that can be executed after this action. May be null.
     */
    public JavaScriptAction(@Nullable String script, @Nullable ArrayList nextActions) {
        super(nextActions);

        // A null script is stored as an empty string
        this.script = script != null ? script : "";
    }

    @Override
    @NonNull
    public ActionType getType() {
        return ActionType.JAVASCRIPT;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof JavaScriptAction)) {
            return false;
        }
        JavaScriptAction action = (JavaScriptAction) o;
        return script.equals(action.script);
    }

    @Override
    public int hashCode() {
        return script.hashCode();
    }
}
