package com.fenrabex.fr.di.component;

import javax.inject.Provider;

import scoping.ScopedProvider;

public final class ProviderFactory {
    public static Provider createProvider(
            DaggerApplicationComponent$ApplicationComponentImpl component, int id) {
        return ScopedProvider.wrap(new DaggerApplicationComponent$ApplicationComponentImpl.SwitchingProvider<>(component, id));
    }
}
