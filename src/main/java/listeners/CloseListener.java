package listeners;

/** Told when the thing it listens to is closed. */
public interface CloseListener {
    void onClose();
}
