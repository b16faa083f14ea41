/*
 * Creates the Injector for SignInFragment instances and hands each one the stored application
 * component.
 */
package com.fenrabex.fr.di.component;

import account.signin.SignInFragment;
import builders.SignInFragmentSubcomponentFactory;
import injection.Injector;

public final class SignInFragmentInjectorFactory
        implements SignInFragmentSubcomponentFactory {
    public final DaggerApplicationComponent$ApplicationComponentImpl component;

    public SignInFragmentInjectorFactory(DaggerApplicationComponent$ApplicationComponentImpl component) {
        this.component = component;
    }

    /**
     * A null argument throws NullPointerException and a non-SignInFragment throws
     * ClassCastException. The instance is only checked.
     */
    @Override
    public final Injector createMembersInjector(Object injectedObject) {
        ((SignInFragment) injectedObject).getClass();
        return new SignInFragmentMembersInjector(component);
    }
}
