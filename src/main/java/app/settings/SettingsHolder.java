/*
 * Mutable holder for one SettingsDelegate, which starts null until assigned.
 */
package app.settings;

import settings.SettingsDelegate;

public final class SettingsHolder {
    public SettingsDelegate delegate;
}
