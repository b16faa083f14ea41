/*
 * Creates the Injector for SignupFinalStepFragment instances and hands each one the application
 * component stored here.
 */
package com.fenrabex.fr.di.component;

import account.signin.SignupFinalStepFragment;
import builders.SignupFinalStepFragmentSubcomponentFactory;
import injection.Injector;

public final class SignupFinalStepFragmentInjectorFactory
        implements SignupFinalStepFragmentSubcomponentFactory {
    public final DaggerApplicationComponent$ApplicationComponentImpl component;

    public SignupFinalStepFragmentInjectorFactory(DaggerApplicationComponent$ApplicationComponentImpl component) {
        this.component = component;
    }

    /**
     * A null argument throws NullPointerException and an object of any other type throws
     * ClassCastException. The instance is checked and then dropped.
     */
    @Override
    public final Injector createMembersInjector(Object injectedObject) {
        ((SignupFinalStepFragment) injectedObject).getClass();
        return new SignupFinalStepFragmentMembersInjector(component);
    }
}
