/*
 * Fills a WebViewFragment's two members: the base AndroidInjector, and the value of the
 * component's getAppNavigator() set through BaseFragmentInjector.
 */
package com.fenrabex.fr.di.component;

import account.signin.BaseFragmentInjector;
import account.signin.WebViewFragment;
import ui.injection.BaseInjectedFragmentMembersInjector;
import injection.Injector;

public final class WebViewFragmentMembersInjector
        implements Injector {
    public final DaggerApplicationComponent$ApplicationComponentImpl component;

    public WebViewFragmentMembersInjector(
            DaggerApplicationComponent$ApplicationComponentImpl component) {
        this.component = component;
    }

    @Override
    public final void injectMembers(Object instance) {
        WebViewFragment fragment = (WebViewFragment) instance;
        BaseInjectedFragmentMembersInjector.injectAndroidInjector(fragment, component.androidInjector());
        BaseFragmentInjector.injectSettings(fragment, component.getAppNavigator());
    }
}
