package com.fenrabex.fr.di.component;

import ui.injection.BaseInjectedFragmentMembersInjector;
import injection.Injector;
import login.GoogleSignInFragment;
import socialsignin.GoogleSignInFragmentInjector;
import login.SocialSignInViewModelFactory;

public final class GoogleSignInFragmentMembersInjector
        implements Injector {
    public final DaggerApplicationComponent$ApplicationComponentImpl component;

    public GoogleSignInFragmentMembersInjector(
            DaggerApplicationComponent$ApplicationComponentImpl component) {
        this.component = component;
    }

    @Override
    public final void injectMembers(Object instance) {
        GoogleSignInFragment fragment = (GoogleSignInFragment) instance;
        BaseInjectedFragmentMembersInjector.injectAndroidInjector(fragment, component.androidInjector());
        GoogleSignInFragmentInjector.injectFactory(fragment, new SocialSignInViewModelFactory(component.downloadManagerProvider.get()));
        GoogleSignInFragmentInjector.injectConfiguration(fragment, component.confManagerProvider.get());
        GoogleSignInFragmentInjector.injectTracker(fragment, component.trackerProvider.get());
        GoogleSignInFragmentInjector.injectSettings(fragment, component.settingsProvider.get());
        GoogleSignInFragmentInjector.injectPresenter(fragment, component.presenter());
    }
}
