package app.fragment;

public interface ActiveModeController {

    /**
     * Exits the active mode.
     */
    void exitActiveMode();
}
