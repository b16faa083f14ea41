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
        ShareFragmentInjector.injectNavigation(fragment, component.navigationProvider.get());
        ShareFragmentInjector.injectSettings(fragment, component.settingsProvider.get());
        ShareFragmentInjector.injectVisibility(fragment, component.pageStoreProvider.get());
        ShareFragmentInjector.injectTracker(fragment, component.trackerProvider.get());
        ShareFragmentInjector.injectReadingState(fragment, component.readingStateProvider.get());
        ShareFragmentInjector.injectPageStore(fragment, component.visibilityProvider.get());
    }
}
