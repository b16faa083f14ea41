package settings;

/** What a {@link app.settings.SettingsHolder} delegates the settings to. */
public interface SettingsDelegate {
}
