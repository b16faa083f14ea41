package com.fenrabex.fr.di.component;

import advertising.AdViewModelFactory;
import com.fenrabex.fr.features.rallatro.RallaTroActivity;
import injection.Injector;
import rallatro.RallaTroActivityInjector;

public final class RallaTroActivityMembersInjector
        implements Injector {
    public final DaggerApplicationComponent$ApplicationComponentImpl component;

    public RallaTroActivityMembersInjector(
            DaggerApplicationComponent$ApplicationComponentImpl component) {
        this.component = component;
    }

    @Override
    public final void injectMembers(Object instance) {
        RallaTroActivity activity = (RallaTroActivity) instance;
        RallaTroActivityInjector.injectAdViewModelFactory(activity, new AdViewModelFactory(component.adConfigurationProvider.get()));
        RallaTroActivityInjector.injectAdManager(activity, component.adManagerProvider.get());
        RallaTroActivityInjector.injectAdTracker(activity, component.adTrackerProvider.get());
        RallaTroActivityInjector.injectSettings(activity, component.settingsProvider.get());
        RallaTroActivityInjector.injectUserSession(activity, component.userSessionProvider.get());
        RallaTroActivityInjector.injectConsentManager(activity, component.consentManagerProvider.get());
        RallaTroActivityInjector.injectPrivacy(activity, component.privacyProvider.get());
        RallaTroActivityInjector.injectAdDisplay(activity, component.adDisplayProvider.get());
    }
}
