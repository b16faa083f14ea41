/*
 * Fills a GoogleSignInFragment's members from the shared component. The members are the base
 * AndroidInjector, a view-model factory built here around the component's userSsoService(), the
 * ConfManager, the value of getWebviewConfig(), and two members that both take getAppNavigator().
 */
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
        // A new SocialSignInViewModelFactory is constructed on every injection; only the
        // UserSsoService inside it comes from the component.
        GoogleSignInFragmentInjector.injectFactory(fragment, new SocialSignInViewModelFactory(component.userSsoService()));
        GoogleSignInFragmentInjector.injectConfiguration(fragment, component.getConfManager());
        GoogleSignInFragmentInjector.injectTracker(fragment, component.getWebviewConfig());
        GoogleSignInFragmentInjector.injectSettings(fragment, component.getAppNavigator());
        // getAppNavigator() is called again here, so injectSettings and injectPresenter both take
        // whatever that accessor returns.
        GoogleSignInFragmentInjector.injectPresenter(fragment, component.getAppNavigator());
    }
}
