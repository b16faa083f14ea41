/*
 * Fills a SignUpFragment2's members: the base AndroidInjector, then five values through
 * LightBoxFragmentInjector, each fetched from one accessor of the shared application component.
 */
package com.fenrabex.fr.di.component;

import account.signin.LightBoxFragmentInjector;
import account.signin.SignUpFragment2;
import ui.injection.BaseInjectedFragmentMembersInjector;
import injection.Injector;

public final class SignUpFragment2MembersInjector
        implements Injector {
    public final DaggerApplicationComponent$ApplicationComponentImpl component;

    public SignUpFragment2MembersInjector(
            DaggerApplicationComponent$ApplicationComponentImpl component) {
        this.component = component;
    }

    @Override
    public final void injectMembers(Object instance) {
        SignUpFragment2 fragment = (SignUpFragment2) instance;
        // The base-class AndroidInjector is set before the fragment-specific members, the same
        // order every fragment injector in this package uses.
        BaseInjectedFragmentMembersInjector.injectAndroidInjector(fragment, component.androidInjector());
        LightBoxFragmentInjector.injectTracker(fragment, component.getWebviewConfig());
        LightBoxFragmentInjector.injectSettings(fragment, component.getAppNavigator());
        LightBoxFragmentInjector.injectVisibility(fragment, component.getAppVisibility());
        LightBoxFragmentInjector.injectReadingState(fragment, component.getDeviceInfo());
        LightBoxFragmentInjector.injectArticleStore(fragment, component.userAuthService());
    }
}
