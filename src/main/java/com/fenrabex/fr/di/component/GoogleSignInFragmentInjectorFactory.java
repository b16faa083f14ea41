/*
 * Creates the Injector for GoogleSignInFragment instances and passes along the application
 * component stored here.
 */
package com.fenrabex.fr.di.component;

import builders.GoogleSignInFragmentSubcomponentFactory;
import injection.Injector;
import login.GoogleSignInFragment;

public final class GoogleSignInFragmentInjectorFactory
        implements GoogleSignInFragmentSubcomponentFactory {
    public final DaggerApplicationComponent$ApplicationComponentImpl component;

    public GoogleSignInFragmentInjectorFactory(DaggerApplicationComponent$ApplicationComponentImpl component) {
        this.component = component;
    }

    /**
     * A null argument throws NullPointerException and an object of another type throws
     * ClassCastException. Apart from this check, the instance is not used.
     */
    @Override
    public final Injector createMembersInjector(Object injectedObject) {
        ((GoogleSignInFragment) injectedObject).getClass();
        return new GoogleSignInFragmentMembersInjector(component);
    }
}
