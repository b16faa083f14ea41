/*
 * Creates the Injector for WebViewFragment instances and hands each one the application component
 * held here.
 */
package com.fenrabex.fr.di.component;

import account.signin.WebViewFragment;
import builders.WebViewFragmentSubcomponentFactory;
import injection.Injector;

public final class WebViewFragmentInjectorFactory
        implements WebViewFragmentSubcomponentFactory {
    public final DaggerApplicationComponent$ApplicationComponentImpl component;

    public WebViewFragmentInjectorFactory(DaggerApplicationComponent$ApplicationComponentImpl component) {
        this.component = component;
    }

    /**
     * A null argument throws NullPointerException and a non-WebViewFragment throws
     * ClassCastException. The instance is checked only.
     */
    @Override
    public final Injector createMembersInjector(Object injectedObject) {
        ((WebViewFragment) injectedObject).getClass();
        return new WebViewFragmentMembersInjector(component);
    }
}
