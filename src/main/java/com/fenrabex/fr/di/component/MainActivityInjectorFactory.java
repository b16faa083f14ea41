/*
 * Creates the Injector for MainActivity instances and hands each one the application component
 * kept by this factory.
 */
package com.fenrabex.fr.di.component;

import builders.MainActivitySubcomponentFactory;
import com.fenrabex.fr.MainActivity;
import injection.Injector;

public final class MainActivityInjectorFactory
        implements MainActivitySubcomponentFactory {
    public final DaggerApplicationComponent$ApplicationComponentImpl component;

    public MainActivityInjectorFactory(DaggerApplicationComponent$ApplicationComponentImpl component) {
        this.component = component;
    }

    /**
     * A null argument throws NullPointerException and a non-MainActivity throws
     * ClassCastException. The instance is checked only and not retained.
     */
    @Override
    public final Injector createMembersInjector(Object injectedObject) {
        ((MainActivity) injectedObject).getClass();
        return new MainActivityMembersInjector(component);
    }
}
