/*
 * Creates the Injector for SubscribeNextStepFragment instances and passes along the application
 * component kept in this factory.
 */
package com.fenrabex.fr.di.component;

import account.signin.SubscribeNextStepFragment;
import builders.SubscribeNextStepFragmentSubcomponentFactory;
import injection.Injector;

public final class SubscribeNextStepFragmentInjectorFactory
        implements SubscribeNextStepFragmentSubcomponentFactory {
    public final DaggerApplicationComponent$ApplicationComponentImpl component;

    public SubscribeNextStepFragmentInjectorFactory(DaggerApplicationComponent$ApplicationComponentImpl component) {
        this.component = component;
    }

    /**
     * A null argument throws NullPointerException and a non-SubscribeNextStepFragment throws
     * ClassCastException. The instance is only checked and is not kept for later.
     */
    @Override
    public final Injector createMembersInjector(Object injectedObject) {
        ((SubscribeNextStepFragment) injectedObject).getClass();
        return new SubscribeNextStepFragmentMembersInjector(component);
    }
}
