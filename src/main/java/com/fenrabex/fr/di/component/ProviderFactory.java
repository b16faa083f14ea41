/*
 * Builds a lazily created, cached provider for one binding of the application component, chosen by
 * an integer id.
 */
package com.fenrabex.fr.di.component;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;

public final class ProviderFactory {
    /**
     * The SwitchingProvider for id is wrapped in DoubleCheck, so the first get() creates the value
     * and every later get() returns that same instance.
     */
    public static Provider createProvider(
            DaggerApplicationComponent$ApplicationComponentImpl component, int id) {
        return DoubleCheck.provider(new DaggerApplicationComponent$ApplicationComponentImpl.SwitchingProvider<>(component, id));
    }
}
