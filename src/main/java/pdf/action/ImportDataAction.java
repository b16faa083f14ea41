/*
 * Action of type IMPORT_DATA that carries only its follow-up actions and inherits equality from
 * Action.
 */
package pdf.action;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * <p>Represents an action that imports data.</p>
 */
public final class ImportDataAction extends Action {

    @NonNull
    @Override
    public ActionType getType() {
        return ActionType.IMPORT_DATA;
    }

    public ImportDataAction(List nextActions) {
        super(nextActions);
    }
}
