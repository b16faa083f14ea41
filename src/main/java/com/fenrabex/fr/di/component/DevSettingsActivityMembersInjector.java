/*
 * Fills a DevSettingsActivity's injected members from the shared application component. Most
 * values come straight from component accessors. The debug-options repository is instead assembled
 * here on every call: the component's DebugOptionsModule is asked for SharedPreferences for the
 * Application, those are wrapped, and the module is asked again for the ArticleSettings that the
 * activity receives.
 */
package com.fenrabex.fr.di.component;

import dagger.internal.Preconditions;

import android.content.SharedPreferences;

import com.fenrabex.fr.features.settingsdev.ui.DevSettingsActivity;
import debug.di.DebugOptionsModule;
import app.debug.DebugOptionsPreferences;
import app.settings2.ArticleSettings;
import devtools.DevSettingsActivityInjector;
import injection.Injector;

public final class DevSettingsActivityMembersInjector
        implements Injector {
    public final DaggerApplicationComponent$ApplicationComponentImpl component;

    public DevSettingsActivityMembersInjector(
            DaggerApplicationComponent$ApplicationComponentImpl component) {
        this.component = component;
    }

    @Override
    public final void injectMembers(Object instance) {
        DevSettingsActivity activity = (DevSettingsActivity) instance;
        DevSettingsActivityInjector.injectAndroidInjector(activity, component.androidInjector());
        DevSettingsActivityInjector.injectEnvironment(activity, component.confSelector());
        DevSettingsActivityInjector.injectConfManager(activity, component.getConfManager());
        DevSettingsActivityInjector.injectPageStore(activity, component.conf2ConfRepository());
        DevSettingsActivityInjector.injectSettings(activity, component.getLoginSession());
        DevSettingsActivityInjector.injectPresenter(activity, component.getAppNavigator());
        // The module is read from the component's field rather than through an accessor, so it is
        // the same module instance the builder passed in.
        DebugOptionsModule debugOptionsModule = component.debugOptionsModule;
        // checkNotNullFromProvides throws NullPointerException if the provider method returned
        // null, so a null SharedPreferences never reaches the wrapper below.
        SharedPreferences preferences = debugOptionsModule.provideDebugOptionsSharedPreferences(component.application);
        Preconditions.checkNotNullFromProvides(preferences);
        // The preferences are wrapped in a new DebugOptionsPreferences before the module turns
        // them into ArticleSettings. The result is null-checked the same way before it is
        // injected.
        ArticleSettings debugOptionsRepository = debugOptionsModule.provideDebugOptions(new DebugOptionsPreferences(preferences));
        Preconditions.checkNotNullFromProvides(debugOptionsRepository);
        DevSettingsActivityInjector.injectDebugOptionsRepository(activity, debugOptionsRepository);
        DevSettingsActivityInjector.injectConsentManager(activity, component.silentLoginManager());
        DevSettingsActivityInjector.injectPrivacy(activity, component.receiptCheckManager());
        DevSettingsActivityInjector.injectEditorialRepository(activity, component.getPaywallManager());
    }
}
