package app.settings.api;

import events.SettingsChangeListener;

public interface SettingsListener extends SettingsChangeListener {
}
