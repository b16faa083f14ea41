/*
 * Fills a RallaTroActivity's members from the shared application component. It sets no
 * AndroidInjector. Its first member is a RallaTroViewModel created on each injection around the
 * component's smartAdAdvertisingHelper(), and the rest come straight from component accessors.
 */
package com.fenrabex.fr.di.component;

import com.fenrabex.fr.features.rallatro.RallaTroActivity;
import injection.Injector;
import rallatro.RallaTroActivityInjector;
import rallatro.model.RallaTroViewModel;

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
        // A new RallaTroViewModel is built here, so each activity instance gets its own; only the
        // helper inside it comes from the component.
        RallaTroActivityInjector.injectAdViewModelFactory(activity, new RallaTroViewModel(component.smartAdAdvertisingHelper()));
        RallaTroActivityInjector.injectAdManager(activity, component.rallaTroLoader());
        RallaTroActivityInjector.injectAdTracker(activity, component.rallaTroConfiguration2());
        RallaTroActivityInjector.injectSettings(activity, component.getAppNavigator());
        RallaTroActivityInjector.injectUserSession(activity, component.getRouteManager());
        RallaTroActivityInjector.injectConsentManager(activity, component.silentLoginManager());
        RallaTroActivityInjector.injectPrivacy(activity, component.receiptCheckManager());
        RallaTroActivityInjector.injectAdDisplay(activity, component.smartAdInterstitialService());
    }
}
