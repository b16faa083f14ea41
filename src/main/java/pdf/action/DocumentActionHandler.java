package pdf.action;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import document.DocumentActionListener;

public interface DocumentActionHandler {
  void addDocumentActionListener(@NonNull DocumentActionListener listener);

  void removeDocumentActionListener(@NonNull DocumentActionListener listener);

  void executeAction(@NonNull Action action);

  void executeAction(@NonNull Action action, @Nullable ActionTarget actionTarget);
}
