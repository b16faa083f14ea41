package com.fenrabex.fr.di.component;

import dagger.internal.Preconditions;

import android.content.SharedPreferences;

import com.fenrabex.fr.features.settingsdev.ui.DevSettingsActivity;
import debug.di.DebugOptionsModule;
import debugprefs.DebugOptionsDataSource;
import debugstore.DebugOptionsRepository;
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
        DevSettingsActivityInjector.injectAndroidInjector(activity, component.activityInjector());
        DevSettingsActivityInjector.injectEnvironment(activity, component.environmentProvider.get());
        DevSettingsActivityInjector.injectConfManager(activity, component.confManagerProvider.get());
        DevSettingsActivityInjector.injectPageStore(activity, component.pageStoreProvider.get());
        DevSettingsActivityInjector.injectSettings(activity, component.settingsProvider.get());
        DevSettingsActivityInjector.injectPresenter(activity, component.presenter());
        DebugOptionsModule debugOptionsModule = component.debugOptionsModule;
        SharedPreferences preferences = debugOptionsModule.provideSharedPreferences(component.application);
        Preconditions.checkNotNullFromProvides(preferences);
        DebugOptionsRepository debugOptionsRepository = debugOptionsModule.provideDebugOptionsRepository(new DebugOptionsDataSource(preferences));
        Preconditions.checkNotNullFromProvides(debugOptionsRepository);
        DevSettingsActivityInjector.injectDebugOptionsRepository(activity, debugOptionsRepository);
        DevSettingsActivityInjector.injectConsentManager(activity, component.consentManagerProvider.get());
        DevSettingsActivityInjector.injectPrivacy(activity, component.privacyProvider.get());
        DevSettingsActivityInjector.injectEditorialRepository(activity, component.editorialRepositoryProvider.get());
    }
}
