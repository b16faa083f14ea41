package com.fenrabex.fr.di.component;

import ui.injection.BaseInjectedFragmentMembersInjector;
import injection.Injector;
import app.account.ui.ProfileFragment;
import profile.ProfileFragmentInjector;

public final class ProfileFragmentMembersInjector
        implements Injector {
    public final DaggerApplicationComponent$ApplicationComponentImpl component;

    public ProfileFragmentMembersInjector(
            DaggerApplicationComponent$ApplicationComponentImpl component) {
        this.component = component;
    }

    @Override
    public final void injectMembers(Object instance) {
        ProfileFragment fragment = (ProfileFragment) instance;
        BaseInjectedFragmentMembersInjector.injectAndroidInjector(fragment, component.androidInjector());
        ProfileFragmentInjector.injectNavigator(fragment, component.confManagerProvider.get());
        ProfileFragmentInjector.injectSession(fragment, component.settingsProvider.get());
        ProfileFragmentInjector.injectRepository(fragment, component.presenter());
        ProfileFragmentInjector.injectVisibilityHelper(fragment, component.visibilityHelperProvider.get());
        ProfileFragmentInjector.injectTracker(fragment, component.pageStoreProvider.get());
        ProfileFragmentInjector.injectConfManager(fragment, component.articleStoreProvider.get());
        ProfileFragmentInjector.injectDispatcher(fragment, component.appDispatcherProvider.get());
        ProfileFragmentInjector.injectLogger(fragment, component.trackerProvider.get());
        ProfileFragmentInjector.injectScheduler(fragment, component.readingStateProvider.get());
        ProfileFragmentInjector.injectPreferences(fragment, component.visibilityProvider.get());
        ProfileFragmentInjector.injectCrashReporter(fragment, component.crashReporterProvider.get());
    }
}
