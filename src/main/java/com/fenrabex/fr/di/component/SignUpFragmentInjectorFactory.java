/*
 * Creates the Injector for SignUpFragment instances and gives each one the application component
 * held by this factory.
 */
package com.fenrabex.fr.di.component;

import account.signin.SignUpFragment;
import builders.SignUpFragmentSubcomponentFactory;
import injection.Injector;

public final class SignUpFragmentInjectorFactory
        implements SignUpFragmentSubcomponentFactory {
    public final DaggerApplicationComponent$ApplicationComponentImpl component;

    public SignUpFragmentInjectorFactory(DaggerApplicationComponent$ApplicationComponentImpl component) {
        this.component = component;
    }

    /**
     * A null argument throws NullPointerException and a non-SignUpFragment throws
     * ClassCastException. The instance is only validated.
     */
    @Override
    public final Injector createMembersInjector(Object injectedObject) {
        ((SignUpFragment) injectedObject).getClass();
        return new SignUpFragmentMembersInjector(component);
    }
}
