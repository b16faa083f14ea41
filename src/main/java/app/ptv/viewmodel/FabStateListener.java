package app.ptv.viewmodel;

public interface FabStateListener {
    void attachListener(FabState fabState);
}
