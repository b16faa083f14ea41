/*
 * Creates the Injector for ProfileFragment instances and gives each one the application component
 * held here.
 */
package com.fenrabex.fr.di.component;

import builders.ProfileFragmentSubcomponentFactory;
import injection.Injector;
import app.account.ui.ProfileFragment;

public final class ProfileFragmentInjectorFactory
        implements ProfileFragmentSubcomponentFactory {
    public final DaggerApplicationComponent$ApplicationComponentImpl component;

    public ProfileFragmentInjectorFactory(DaggerApplicationComponent$ApplicationComponentImpl component) {
        this.component = component;
    }

    /**
     * A null argument throws NullPointerException and a non-ProfileFragment throws
     * ClassCastException. The instance is validated but not kept.
     */
    @Override
    public final Injector createMembersInjector(Object injectedObject) {
        ((ProfileFragment) injectedObject).getClass();
        return new ProfileFragmentMembersInjector(component);
    }
}
