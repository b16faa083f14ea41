/*
 * Creates the Injector for AccountFragment instances and hands each one the application component
 * held in this factory.
 */
package com.fenrabex.fr.di.component;

import account.signin.AccountFragment;
import builders.AccountFragmentSubcomponentFactory;
import injection.Injector;

public final class AccountFragmentInjectorFactory
        implements AccountFragmentSubcomponentFactory {
    public final DaggerApplicationComponent$ApplicationComponentImpl component;

    public AccountFragmentInjectorFactory(DaggerApplicationComponent$ApplicationComponentImpl component) {
        this.component = component;
    }

    /**
     * A null argument throws NullPointerException and a non-AccountFragment throws
     * ClassCastException. The instance is only checked; it is neither stored nor passed on.
     */
    @Override
    public final Injector createMembersInjector(Object injectedObject) {
        ((AccountFragment) injectedObject).getClass();
        return new AccountFragmentMembersInjector(component);
    }
}
