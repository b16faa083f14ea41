/*
 * Callback contract: implementers receive the new FabState whenever it changes.
 */
package app.ptv.viewmodel;

public interface FabStateListener {
    void onFabStateChanged(FabState fabState);
}
