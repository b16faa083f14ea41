/*
 * Fills a SubscribeNextStepFragment's members: the base AndroidInjector, then six values through
 * ShareFragmentInjector. The navigation member comes from accountCoordinatorProvider and the other
 * five from component accessors.
 */
package com.fenrabex.fr.di.component;

import account.signin.ShareFragmentInjector;
import account.signin.SubscribeNextStepFragment;
import ui.injection.BaseInjectedFragmentMembersInjector;
import injection.Injector;

public final class SubscribeNextStepFragmentMembersInjector
        implements Injector {
    public final DaggerApplicationComponent$ApplicationComponentImpl component;

    public SubscribeNextStepFragmentMembersInjector(
            DaggerApplicationComponent$ApplicationComponentImpl component) {
        this.component = component;
    }

    @Override
    public final void injectMembers(Object instance) {
        SubscribeNextStepFragment fragment = (SubscribeNextStepFragment) instance;
        BaseInjectedFragmentMembersInjector.injectAndroidInjector(fragment, component.androidInjector());
        // get() runs on the provider during injection, so the coordinator must be obtainable as
        // soon as the component exists.
        ShareFragmentInjector.injectNavigation(fragment, component.accountCoordinatorProvider.get());
        ShareFragmentInjector.injectSettings(fragment, component.getAppNavigator());
        ShareFragmentInjector.injectVisibility(fragment, component.getAppVisibility());
        ShareFragmentInjector.injectTracker(fragment, component.getWebviewConfig());
        ShareFragmentInjector.injectReadingState(fragment, component.getDeviceInfo());
        ShareFragmentInjector.injectPageStore(fragment, component.getLoginSession());
    }
}
