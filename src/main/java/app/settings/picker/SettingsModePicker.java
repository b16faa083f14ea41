/*
 * Builds a card of toggle buttons for transition, page layout, scroll direction and theme, plus a
 * screen-awake switch, and keeps each button's activated and enabled state in line with fields
 * holding the current choice. Each choice goes through an apply method: it skips work when the
 * value is unchanged, updates the buttons, may notify the single ModePickerListener, and then
 * re-runs disableLayoutIfContinuous so continuous scrolling keeps the layout buttons locked. The
 * page-layout and scroll-direction click listeners pass true so taps are reported. The public set
 * methods pass false so host code can sync the picker without its changes echoing back.
 */
package app.settings.picker;

import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.pspdfkit.internal.al_2;
import com.pspdfkit.internal.er;
import com.pspdfkit.ui.LocalizedSwitch;
import com.pspdfkit.ui.settings.SettingsModePickerItem;
import com.pspdfkit.utils.PdfLog;
import com.fenrabex.fr.R;

import java.util.EnumSet;

import pagemodes.ConfigLayoutMode;
import pagemodes.Orientation;
import pagemodes.ScrollMode;
import settingsmenu.SettingsItem;
import theming.Theme;

public final class SettingsModePicker extends CardView {
    public static final int NO_VALUE;
    private static final long SCREEN_TIMEOUT_OFF = 0;
    @NonNull
    public final SettingsModePickerItem autoLayoutButton;
    @NonNull
    public final SettingsModePickerItem continuousButton;
    @NonNull
    public final SettingsModePickerItem defaultThemeButton;
    @NonNull
    public final SettingsModePickerItem doubleLayoutButton;
    @NonNull
    public final SettingsModePickerItem horizontalScrollButton;
    @NonNull
    public final SettingsModePickerItem jumpButton;
    /**
     * Optional receiver of change callbacks; every notification below is null-checked, so leaving
     * it unset silently drops them.
     */
    @Nullable
    public ModePickerListener modeChangedListener;
    /**
     * The current selections start null, so the first apply call for each always differs from the
     * stored value and runs fully.
     */
    @Nullable
    public ConfigLayoutMode pageLayout;
    @Nullable
    public Orientation scrollDirection;
    @Nullable
    public ScrollMode scrollMode;
    /**
     * Starts at 0, so before setScreenTimeoutMode is called, setItemsVisibility treats the
     * screen-awake toggle as showable. The switch's own listener never writes this field.
     */
    public long screenTimeout = 0;
    @Nullable
    public Theme theme;
    @NonNull
    public final SettingsModePickerItem nightThemeButton;
    @NonNull
    public final SettingsModePickerItem singleLayoutButton;
    @NonNull
    public final LinearLayout screenAwakeContainer;
    @NonNull
    public final View screenAwakeSeparator;
    @NonNull
    public final LocalizedSwitch screenAwakeSwitch;
    @NonNull
    public final SettingsModePickerItem verticalScrollButton;

    static {
        NO_VALUE = 0;
    }

    /**
     * Callbacks fire only from apply calls made with true, or, for OnScreenTimeoutChange, from the
     * switch listener, which sends 0 or Long.MAX_VALUE.
     */
    public interface ModePickerListener {
        void OnPageLayoutChange(@NonNull ConfigLayoutMode configLayoutMode);

        void OnScreenTimeoutChange(long j);

        void OnScrollDirectionChange(@NonNull Orientation orientation);

        void OnScrollModeChange(@NonNull ScrollMode scrollMode);

        void OnThemeChange(@NonNull Theme theme);
    }

    public SettingsModePicker(@NonNull AppCompatActivity appCompatActivity) {
        super(appCompatActivity);
        // Inflating with attachToRoot true puts the layout inside this card, and it must happen
        // first so every findViewById below can find its child. Each cast assumes the view with
        // that id has the matching type.
        LayoutInflater.from(getContext()).inflate(R.layout.pspdf__view_settings_mode_picker, this, true);
        this.jumpButton = (SettingsModePickerItem) findViewById(R.id.pspdf__transition_jump_button);
        this.continuousButton = (SettingsModePickerItem) findViewById(R.id.pspdf__transition_continuous_button);
        this.singleLayoutButton = (SettingsModePickerItem) findViewById(R.id.pspdf__layout_single_button);
        this.doubleLayoutButton = (SettingsModePickerItem) findViewById(R.id.pspdf__layout_double_button);
        this.autoLayoutButton = (SettingsModePickerItem) findViewById(R.id.pspdf__layout_auto_button);
        this.horizontalScrollButton = (SettingsModePickerItem) findViewById(R.id.pspdf__scroll_horizontal_button);
        this.verticalScrollButton = (SettingsModePickerItem) findViewById(R.id.pspdf__scroll_vertical_button);
        this.defaultThemeButton = (SettingsModePickerItem) findViewById(R.id.pspdf__theme_default_button);
        this.nightThemeButton = (SettingsModePickerItem) findViewById(R.id.pspdf__theme_night_button);
        this.screenAwakeSeparator = findViewById(R.id.pspdf__screen_awake_separator);
        this.screenAwakeContainer = (LinearLayout) findViewById(R.id.pspdf__screen_awake_container);
        this.screenAwakeSwitch = (LocalizedSwitch) findViewById(R.id.pspdf__screen_awake_switch);
        this.jumpButton.setOnClickListener(new er(1, this, ScrollMode.PER_PAGE));
        this.continuousButton.setOnClickListener(new er(1, this, ScrollMode.CONTINUOUS));
        this.singleLayoutButton.setOnClickListener(new PageLayoutClickListener(this, ConfigLayoutMode.SINGLE));
        this.doubleLayoutButton.setOnClickListener(new PageLayoutClickListener(this, ConfigLayoutMode.DOUBLE));
        this.autoLayoutButton.setOnClickListener(new PageLayoutClickListener(this, ConfigLayoutMode.AUTO));
        this.horizontalScrollButton.setOnClickListener(new ScrollDirectionClickListener(this, Orientation.HORIZONTAL));
        this.verticalScrollButton.setOnClickListener(new ScrollDirectionClickListener(this, Orientation.VERTICAL));
        this.defaultThemeButton.setOnClickListener(new com.pspdfkit.internal.annotations.note.ui.a_2(this, Theme.DEFAULT, 1));
        this.nightThemeButton.setOnClickListener(new com.pspdfkit.internal.annotations.note.ui.a_2(this, Theme.NIGHT, 1));
        // The theme icons are replaced by state-dependent drawables only when the item has an icon
        // view, so an item without one keeps no icon.
        if (this.defaultThemeButton.getIcon() != null) {
            StateListDrawable drawable = createStateDrawable(Theme.DEFAULT);
            this.defaultThemeButton.getIcon().setImageDrawable(drawable);
        }
        if (this.nightThemeButton.getIcon() != null) {
            StateListDrawable drawable = createStateDrawable(Theme.NIGHT);
            this.nightThemeButton.getIcon().setImageDrawable(drawable);
        }
        // The switch listener is attached last, after every field is set, so a toggle cannot reach
        // a half-built picker.
        this.screenAwakeSwitch.setOnCheckedChangeListener(getOnScreenTimeoutChangeListener());
    }

    private CompoundButton.OnCheckedChangeListener getOnScreenTimeoutChangeListener() {
        // Each call builds a new listener instance; setScreenTimeoutMode relies on this to
        // reattach one after detaching it.
        return new ScreenTimeoutListener(this);
    }

    @Nullable
    public final StateListDrawable createStateDrawable(@NonNull Theme theme) {
        int color = ContextCompat.getColor(getContext(), R.color.pspdf__settings_mode_picker_item_activated);
        int color2 = ContextCompat.getColor(getContext(), R.color.pspdf__settings_mode_picker_item_default);
        StateListDrawable stateListDrawable = new StateListDrawable();
        // The branch is chosen by the enum's declaration position rather than by constant, so
        // reordering Theme's constants changes which drawable each theme receives.
        int ordinal = theme.ordinal();
        if (ordinal != 0) {
            if (ordinal == 1) {
                stateListDrawable.addState(new int[]{16843518}, al_2.a(getContext(), color, ViewCompat.MEASURED_STATE_MASK));
                stateListDrawable.addState(new int[0], al_2.a(getContext(), color2, ViewCompat.MEASURED_STATE_MASK));
            } else {
                // For a theme past the first two constants, an error is logged and null is
                // returned, and the constructor then sets a null image on that icon.
                PdfLog.e("PSPDFKit.SettingsModePicker", "Theme %s mode not handled", theme);
                return null;
            }
        } else {
            stateListDrawable.addState(new int[]{16843518}, al_2.a(getContext(), color, -1));
            stateListDrawable.addState(new int[0], al_2.a(getContext(), color2, -1));
        }
        return stateListDrawable;
    }

    /**
     * Continuous scrolling locks the layout choice. It shows only the auto button as active and
     * disables all three layout buttons, but leaves the pageLayout field unchanged. Returns
     * whether the lock was applied, so callers can tell whether to re-enable the buttons.
     */
    public final boolean disableLayoutIfContinuous() {
        if (this.scrollMode != ScrollMode.CONTINUOUS) {
            return false;
        }
        this.singleLayoutButton.setActivated(false);
        this.doubleLayoutButton.setActivated(false);
        this.autoLayoutButton.setActivated(true);
        this.singleLayoutButton.setEnabled(false);
        this.doubleLayoutButton.setEnabled(false);
        this.autoLayoutButton.setEnabled(false);
        return true;
    }

    /**
     * Every apply method ends with the lock check even when nothing changed, because an earlier
     * step, such as applyPageLayout enabling the buttons, may have undone it.
     */
    public final void applyTheme(@NonNull Theme newTheme, boolean z) {
        if (this.theme != newTheme) {
            this.theme = newTheme;
            this.defaultThemeButton.setActivated(newTheme == Theme.DEFAULT);
            this.nightThemeButton.setActivated(this.theme == Theme.NIGHT);
            if (z) {
                ModePickerListener modePickerListener = this.modeChangedListener;
                if (modePickerListener != null) {
                    modePickerListener.OnThemeChange(newTheme);
                }
            }
        }
        // The theme does not affect the layout buttons, but re-running the check keeps the rule
        // uniform across all apply calls.
        disableLayoutIfContinuous();
    }

    /**
     * When the mode equals the stored one, buttons and listener are left alone, but the layout
     * buttons are still re-locked or re-enabled below.
     */
    public final void applyScrollMode(@NonNull ScrollMode newScrollMode, boolean z) {
        if (this.scrollMode != newScrollMode) {
            this.scrollMode = newScrollMode;
            this.jumpButton.setActivated(newScrollMode == ScrollMode.PER_PAGE);
            this.continuousButton.setActivated(this.scrollMode == ScrollMode.CONTINUOUS);
            if (z) {
                ModePickerListener modePickerListener = this.modeChangedListener;
                if (modePickerListener != null) {
                    modePickerListener.OnScrollModeChange(this.scrollMode);
                }
            }
        }
        // Switching away from continuous re-enables the three layout buttons but leaves their
        // activated flags as the lock left them. For example, after CONTINUOUS then PER_PAGE, auto
        // stays active whatever pageLayout holds.
        if (!disableLayoutIfContinuous()) {
            this.singleLayoutButton.setEnabled(true);
            this.doubleLayoutButton.setEnabled(true);
            this.autoLayoutButton.setEnabled(true);
        }
    }

    public final void applyScrollDirection(@NonNull Orientation orientation, boolean z) {
        if (this.scrollDirection != orientation) {
            this.scrollDirection = orientation;
            // The continuous button's icon follows the scroll direction, so it is swapped here
            // each time the direction changes.
            if (orientation == Orientation.HORIZONTAL) {
                this.continuousButton.setIcon(ContextCompat.getDrawable(getContext(), R.drawable.pspdf__ic_settings_continuous_horizontal));
            } else {
                this.continuousButton.setIcon(ContextCompat.getDrawable(getContext(), R.drawable.pspdf__ic_settings_continuous_vertical));
            }
            this.horizontalScrollButton.setActivated(this.scrollDirection == Orientation.HORIZONTAL);
            this.verticalScrollButton.setActivated(this.scrollDirection == Orientation.VERTICAL);
            if (z) {
                ModePickerListener modePickerListener = this.modeChangedListener;
                if (modePickerListener != null) {
                    modePickerListener.OnScrollDirectionChange(orientation);
                }
            }
        }
        disableLayoutIfContinuous();
    }

    /**
     * The layout buttons are enabled before the listener call and then re-locked below if the
     * scroll mode is continuous. In that case the listener has still been told of the new layout,
     * and pageLayout keeps it, though the buttons show auto.
     */
    public final void applyPageLayout(@NonNull ConfigLayoutMode configLayoutMode, boolean z) {
        if (this.pageLayout != configLayoutMode) {
            this.pageLayout = configLayoutMode;
            this.singleLayoutButton.setActivated(configLayoutMode == ConfigLayoutMode.SINGLE);
            this.doubleLayoutButton.setActivated(this.pageLayout == ConfigLayoutMode.DOUBLE);
            this.autoLayoutButton.setActivated(this.pageLayout == ConfigLayoutMode.AUTO);
            this.singleLayoutButton.setEnabled(true);
            this.doubleLayoutButton.setEnabled(true);
            this.autoLayoutButton.setEnabled(true);
            if (z) {
                ModePickerListener modePickerListener = this.modeChangedListener;
                if (modePickerListener != null) {
                    modePickerListener.OnPageLayoutChange(configLayoutMode);
                }
            }
        }
        disableLayoutIfContinuous();
    }

    /**
     * Visibility values 0 and 8 are View.VISIBLE and View.GONE. The layout separator is shared by
     * two sections: the transition block shows it, and the layout block then hides it or keeps it.
     */
    public void setItemsVisibility(@NonNull EnumSet<SettingsItem> enumSet) {
        if (enumSet.contains(SettingsItem.PAGE_TRANSITION)) {
            findViewById(R.id.pspdf__transition_header).setVisibility(0);
            findViewById(R.id.pspdf__transition_container).setVisibility(0);
            findViewById(R.id.pspdf__layout_separator).setVisibility(0);
        } else {
            findViewById(R.id.pspdf__transition_header).setVisibility(8);
            findViewById(R.id.pspdf__transition_container).setVisibility(8);
            findViewById(R.id.pspdf__layout_separator).setVisibility(8);
        }
        if (enumSet.contains(SettingsItem.PAGE_LAYOUT)) {
            findViewById(R.id.pspdf__layout_header).setVisibility(0);
            findViewById(R.id.pspdf__layout_container).setVisibility(0);
            // The separator stays visible only when both sections are requested. With
            // PAGE_TRANSITION alone, the else branch below hides it again. With PAGE_LAYOUT alone,
            // it stays hidden from the transition block.
            if (enumSet.contains(SettingsItem.PAGE_TRANSITION)) {
                findViewById(R.id.pspdf__layout_separator).setVisibility(0);
            }
        } else {
            findViewById(R.id.pspdf__layout_header).setVisibility(8);
            findViewById(R.id.pspdf__layout_container).setVisibility(8);
            findViewById(R.id.pspdf__layout_separator).setVisibility(8);
        }
        if (enumSet.contains(SettingsItem.SCROLL_DIRECTION)) {
            findViewById(R.id.pspdf__scroll_header).setVisibility(0);
            findViewById(R.id.pspdf__scroll_container).setVisibility(0);
            findViewById(R.id.pspdf__scroll_separator).setVisibility(0);
        } else {
            findViewById(R.id.pspdf__scroll_header).setVisibility(8);
            findViewById(R.id.pspdf__scroll_container).setVisibility(8);
            findViewById(R.id.pspdf__scroll_separator).setVisibility(8);
        }
        if (enumSet.contains(SettingsItem.THEME)) {
            findViewById(R.id.pspdf__theme_header).setVisibility(0);
            findViewById(R.id.pspdf__theme_container).setVisibility(0);
            findViewById(R.id.pspdf__theme_separator).setVisibility(0);
        } else {
            findViewById(R.id.pspdf__theme_header).setVisibility(8);
            findViewById(R.id.pspdf__theme_container).setVisibility(8);
            findViewById(R.id.pspdf__theme_separator).setVisibility(8);
        }
        // The screen-awake row needs both the item in the set and a timeout of exactly 0 or
        // Long.MAX_VALUE. The early return skips the hiding lines at the end. For example, a
        // timeout of 30000 keeps the row hidden even when SCREEN_AWAKE is requested.
        if (enumSet.contains(SettingsItem.SCREEN_AWAKE)) {
            long j = this.screenTimeout;
            if (j == SCREEN_TIMEOUT_OFF || j == Long.MAX_VALUE) {
                this.screenAwakeContainer.setVisibility(0);
                this.screenAwakeSeparator.setVisibility(0);
                return;
            }
        }
        this.screenAwakeContainer.setVisibility(8);
        this.screenAwakeSeparator.setVisibility(8);
    }

    /**
     * Each set method checks its argument through the shared helper with a label, then applies it
     * with notification off, so syncing from outside does not call the listener back.
     */
    public void setThemeMode(@NonNull Theme newTheme) {
        com.pspdfkit.internal.d_2.a(newTheme, "theme", null);
        applyTheme(newTheme, false);
    }

    public void setTransitionMode(@NonNull ScrollMode newScrollMode) {
        com.pspdfkit.internal.d_2.a(newScrollMode, "transition", null);
        applyScrollMode(newScrollMode, false);
    }

    public void setScrollMode(@NonNull Orientation orientation) {
        com.pspdfkit.internal.d_2.a(orientation, "scroll", null);
        applyScrollDirection(orientation, false);
    }

    public void setPageLayoutMode(@NonNull ConfigLayoutMode configLayoutMode) {
        com.pspdfkit.internal.d_2.a(configLayoutMode, "layout", null);
        applyPageLayout(configLayoutMode, false);
    }

    /**
     * Only 0 and Long.MAX_VALUE map onto the switch as off and on. The listener is detached around
     * setChecked so the programmatic change does not fire ScreenTimeoutListener and report a
     * change back.
     */
    public void setScreenTimeoutMode(long j) {
        this.screenTimeout = j;
        if (j == SCREEN_TIMEOUT_OFF) {
            this.screenAwakeSeparator.setVisibility(0);
            this.screenAwakeContainer.setVisibility(0);
            this.screenAwakeSwitch.setOnCheckedChangeListener(null);
            this.screenAwakeSwitch.setChecked(false);
            this.screenAwakeSwitch.setOnCheckedChangeListener(getOnScreenTimeoutChangeListener());
        } else if (j == Long.MAX_VALUE) {
            this.screenAwakeSeparator.setVisibility(0);
            this.screenAwakeContainer.setVisibility(0);
            this.screenAwakeSwitch.setOnCheckedChangeListener(null);
            this.screenAwakeSwitch.setChecked(true);
            this.screenAwakeSwitch.setOnCheckedChangeListener(getOnScreenTimeoutChangeListener());
        } else {
            // Any other timeout hides the screen-awake toggle.
            this.screenAwakeSeparator.setVisibility(8);
            this.screenAwakeContainer.setVisibility(8);
            // Here the listener stays detached, so the switch reports nothing until a later call
            // with 0 or Long.MAX_VALUE attaches a fresh one.
            this.screenAwakeSwitch.setOnCheckedChangeListener(null);
        }
    }

    /**
     * Replaces any earlier listener; passing null stops all callbacks.
     */
    public void setOnModeChangedListener(@Nullable ModePickerListener modePickerListener) {
        this.modeChangedListener = modePickerListener;
    }
}
