/*
 * Supplies an AppUpdaterActivityCallback by passing a navigator, a route controller, a silent
 * login manager and a receipt check manager to ForcedUpdateModule, then checking the result for
 * null before returning it.
 */
package com.fenrabex.fr.di.module;

import dagger.internal.Preconditions;

import app.deeplink.AppNavigator;

import app.auth.SilentLoginManager;

import app.subscription.ReceiptCheckManager;

import appupdater.AppUpdaterActivityCallback;

import javax.inject.Provider;

import app.navigation2.RouteController;

public final class ForcedUpdateModule_ProvideAppUpdaterActivityCallbackFactory implements Provider<AppUpdaterActivityCallback> {
    public static AppUpdaterActivityCallback provideAppUpdaterActivityCallback(ForcedUpdateModule forcedUpdateModule, AppNavigator appNavigator, RouteController routeController, SilentLoginManager silentLoginManager, ReceiptCheckManager receiptCheckManager) {
        AppUpdaterActivityCallback provideAppUpdaterActivityCallback = forcedUpdateModule.provideAppUpdaterActivityCallback(appNavigator, routeController, silentLoginManager, receiptCheckManager);
        // Throws if the module method returned null, so callers of this static method never get a
        // null callback.
        Preconditions.checkNotNullFromProvides(provideAppUpdaterActivityCallback);
        return provideAppUpdaterActivityCallback;
    }

    @Override
    public AppUpdaterActivityCallback get() {
        throw null;
    }
}
