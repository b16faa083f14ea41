/*
 * Marker interface that gives the settings change listener type an app-level name.
 */
package app.settings.api;

import app.annotations.types.SettingsChangeListener;

public interface SettingsListener extends SettingsChangeListener {
}
