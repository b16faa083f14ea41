/*
 * Creates the Injector for DevSettingsActivity instances and gives each one this factory's
 * application component.
 */
package com.fenrabex.fr.di.component;

import builders.DevSettingsActivitySubcomponentFactory;
import com.fenrabex.fr.features.settingsdev.ui.DevSettingsActivity;
import injection.Injector;

public final class DevSettingsActivityInjectorFactory
        implements DevSettingsActivitySubcomponentFactory {
    public final DaggerApplicationComponent$ApplicationComponentImpl component;

    public DevSettingsActivityInjectorFactory(DaggerApplicationComponent$ApplicationComponentImpl component) {
        this.component = component;
    }

    /**
     * Casting and dereferencing the argument makes a null throw NullPointerException and a
     * non-DevSettingsActivity throw ClassCastException. The instance is only checked, never
     * stored.
     */
    @Override
    public final Injector createMembersInjector(Object injectedObject) {
        ((DevSettingsActivity) injectedObject).getClass();
        return new DevSettingsActivityMembersInjector(component);
    }
}
