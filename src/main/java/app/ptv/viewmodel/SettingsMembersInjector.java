/*
 * Static setters that fill a PTVContentFragment's injected fields, matching the by-hour fragment's
 * injector except that the view model passed is a PtvViewModel.
 */
package app.ptv.viewmodel;

import app.advertising.error.ErrorBuilder;
import app.deeplink.AppNavigator;
import device.DeviceInfo;
import rallatro.AdvertisingHelper;

import dagger.MembersInjector;

public abstract class SettingsMembersInjector implements MembersInjector<PTVContentFragment> {
    /**
     * Plain field assignment: a second call replaces the earlier helper, and nothing checks for
     * null.
     */
    public static void injectAdvertisingHelper(PTVContentFragment instance, AdvertisingHelper advertisingHelper) {
        instance.advertisingHelper = advertisingHelper;
    }

    public static void injectAppNavigator(PTVContentFragment instance, AppNavigator appNavigator) {
        instance.appNavigator = appNavigator;
    }

    public static void injectDeviceInfo(PTVContentFragment instance, DeviceInfo deviceInfo) {
        instance.deviceInfo = deviceInfo;
    }

    public static void injectErrorBuilderHelper(PTVContentFragment instance, ErrorBuilder errorBuilderHelper) {
        instance.errorBuilderHelper = errorBuilderHelper;
    }

    public static void injectViewModel(PTVContentFragment instance, PtvViewModel viewModel) {
        instance.viewModel = viewModel;
    }
}
