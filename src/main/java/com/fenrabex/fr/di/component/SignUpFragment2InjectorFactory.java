/*
 * Creates the Injector for SignUpFragment2 instances and passes each one the application component
 * kept here.
 */
package com.fenrabex.fr.di.component;

import account.signin.SignUpFragment2;
import builders.SignUpFragment2SubcomponentFactory;
import injection.Injector;

public final class SignUpFragment2InjectorFactory
        implements SignUpFragment2SubcomponentFactory {
    public final DaggerApplicationComponent$ApplicationComponentImpl component;

    public SignUpFragment2InjectorFactory(DaggerApplicationComponent$ApplicationComponentImpl component) {
        this.component = component;
    }

    /**
     * A null argument throws NullPointerException and a non-SignUpFragment2 throws
     * ClassCastException. The instance is neither stored nor forwarded.
     */
    @Override
    public final Injector createMembersInjector(Object injectedObject) {
        ((SignUpFragment2) injectedObject).getClass();
        return new SignUpFragment2MembersInjector(component);
    }
}
