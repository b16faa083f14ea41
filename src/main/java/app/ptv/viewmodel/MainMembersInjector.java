/*
 * Static setters that fill the injected fields of a PTVByHourFragment, each copying its argument
 * directly into the field with the matching role.
 */
package app.ptv.viewmodel;

import app.advertising.error.ErrorBuilder;
import app.deeplink.AppNavigator;
import device.DeviceInfo;
import rallatro.AdvertisingHelper;

import dagger.MembersInjector;

public abstract class MainMembersInjector implements MembersInjector<PTVByHourFragment> {
    /**
     * Plain assignment with no null check, so passing null leaves the field null for the fragment
     * to deal with.
     */
    public static void injectAdvertisingHelper(PTVByHourFragment instance, AdvertisingHelper advertisingHelper) {
        instance.advertisingHelper = advertisingHelper;
    }

    public static void injectAppNavigator(PTVByHourFragment instance, AppNavigator appNavigator) {
        instance.appNavigator = appNavigator;
    }

    public static void injectDeviceInfo(PTVByHourFragment instance, DeviceInfo deviceInfo) {
        instance.deviceInfo = deviceInfo;
    }

    public static void injectErrorBuilderHelper(PTVByHourFragment instance, ErrorBuilder errorBuilderHelper) {
        instance.errorBuilderHelper = errorBuilderHelper;
    }

    /**
     * Supplies a ProgramScheduleViewModel as this fragment's viewModel; the sibling injectors in
     * this package pass other view model types.
     */
    public static void injectViewModel(PTVByHourFragment instance, ProgramScheduleViewModel viewModel) {
        instance.viewModel = viewModel;
    }
}
