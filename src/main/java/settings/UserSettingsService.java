package settings;

import androidx.lifecycle.MutableLiveData;

/**
 * The display settings the screens and their web views follow: theme (night mode) and text size.
 */
public interface UserSettingsService {

    /** CSS class name of the current theme: "dark" or "light". */
    String getNightModeToClassName();

    /** Text size the content is shown with. */
    TextSize getTextSize();

    /** Night mode chosen in the application (an AppCompatDelegate MODE_NIGHT_* value). */
    int getUserSelectedTheme();

    MutableLiveData<Object> createLiveDataNull();

    MutableLiveData<Object> createLiveDataEmpty();

    /** Live night mode value, -1 until it is known. */
    MutableLiveData<Integer> createNightModeLiveData();

    /** Forgets the settings kept in memory. */
    void reset();
}
