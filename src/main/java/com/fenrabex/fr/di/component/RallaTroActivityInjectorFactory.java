/*
 * Creates the Injector for RallaTroActivity instances and hands each one this factory's
 * application component.
 */
package com.fenrabex.fr.di.component;

import builders.SmartAdActivitySubcomponentFactory;
import com.fenrabex.fr.features.rallatro.RallaTroActivity;
import injection.Injector;

public final class RallaTroActivityInjectorFactory
        implements SmartAdActivitySubcomponentFactory {
    public final DaggerApplicationComponent$ApplicationComponentImpl component;

    public RallaTroActivityInjectorFactory(DaggerApplicationComponent$ApplicationComponentImpl component) {
        this.component = component;
    }

    /**
     * Casting and dereferencing make a null throw NullPointerException and another type throw
     * ClassCastException. The instance itself is not retained.
     */
    @Override
    public final Injector createMembersInjector(Object injectedObject) {
        ((RallaTroActivity) injectedObject).getClass();
        return new RallaTroActivityMembersInjector(component);
    }
}
