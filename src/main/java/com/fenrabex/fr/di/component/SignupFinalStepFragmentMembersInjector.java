/*
 * Fills a SignupFinalStepFragment's three members: the base AndroidInjector, then a tracker and a
 * settings value through ReaderFragmentInjector. Each value is fetched from the shared component
 * at injection time.
 */
package com.fenrabex.fr.di.component;

import account.signin.ReaderFragmentInjector;
import account.signin.SignupFinalStepFragment;
import ui.injection.BaseInjectedFragmentMembersInjector;
import injection.Injector;

public final class SignupFinalStepFragmentMembersInjector
        implements Injector {
    public final DaggerApplicationComponent$ApplicationComponentImpl component;

    public SignupFinalStepFragmentMembersInjector(
            DaggerApplicationComponent$ApplicationComponentImpl component) {
        this.component = component;
    }

    @Override
    public final void injectMembers(Object instance) {
        SignupFinalStepFragment fragment = (SignupFinalStepFragment) instance;
        BaseInjectedFragmentMembersInjector.injectAndroidInjector(fragment, component.androidInjector());
        ReaderFragmentInjector.injectTracker(fragment, component.getWebviewConfig());
        ReaderFragmentInjector.injectSettings(fragment, component.getAppNavigator());
    }
}
