/*
 * Builds a VersionCheckerComponent that hands out the app updater's dependencies: the caller sets
 * appUpdaterModule, then build checks that it was set and wraps it in VersionCheckerComponentImpl.
 * Each getter calls the module's matching provide method on every call and passes its result
 * through a non-null check, so nothing is cached and each request gets whatever the module returns
 * at that moment.
 */
package fr.torralio.versionchecker.di;

import appupdater.AppUpdaterActivityCallback;
import appupdater.AppUpdaterNavigator;
import appupdater.AppUpdaterResources;
import dagger.internal.Preconditions;
import device.DeviceInfo;
import forcedupdate.AppUpdateManager;

/** Builds the [VersionCheckerComponent] from its [AppUpdaterModule], as Dagger's generated builder does. */
public final class VersionCheckerComponentBuilder {
    public AppUpdaterModule appUpdaterModule;

    public final VersionCheckerComponent build() {
        // Throws an IllegalStateException naming AppUpdaterModule when build is called before the
        // field is set.
        Preconditions.checkBuilderRequirement(appUpdaterModule, AppUpdaterModule.class);
        return new VersionCheckerComponentImpl(appUpdaterModule);
    }

    private static final class VersionCheckerComponentImpl implements VersionCheckerComponent {
        private final AppUpdaterModule appUpdaterModule;

        VersionCheckerComponentImpl(AppUpdaterModule appUpdaterModule) {
            this.appUpdaterModule = appUpdaterModule;
        }

        @Override
        public AppUpdateManager getAppUpdateManager() {
            // A null from the module raises a NullPointerException here instead of reaching the
            // caller; the other getters below behave the same.
            return Preconditions.checkNotNullFromProvides(appUpdaterModule.provideAppUpdateManager());
        }

        @Override
        public AppUpdaterActivityCallback appUpdaterActivityCallback() {
            return Preconditions.checkNotNullFromProvides(appUpdaterModule.provideAppUpdaterActivityCallback());
        }

        @Override
        public DeviceInfo getDeviceInfo() {
            return Preconditions.checkNotNullFromProvides(appUpdaterModule.provideDeviceInfo());
        }

        @Override
        public AppUpdaterNavigator getAppUpdaterNavigator() {
            return Preconditions.checkNotNullFromProvides(appUpdaterModule.provideAppUpdaterNavigator());
        }

        @Override
        public AppUpdaterResources getAppUpdaterResources() {
            return Preconditions.checkNotNullFromProvides(appUpdaterModule.provideAppUpdaterResources());
        }
    }
}
