/*
 * Declares how action listeners are added and removed, and how an action runs with or without the
 * target it started from.
 */
package pdf.action;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.document.ActionListener;

public interface DocumentActionHandler {
  void addDocumentActionListener(@NonNull ActionListener listener);

  void removeDocumentActionListener(@NonNull ActionListener listener);

  void executeAction(@NonNull Action action);

  void executeAction(@NonNull Action action, @Nullable ActionTarget actionTarget);
}
