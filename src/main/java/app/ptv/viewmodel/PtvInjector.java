/*
 * Static setters filling a PTVByChannelFragment's injected fields; unlike the by-hour and content
 * fragments' injectors, no AppNavigator is set here.
 */
package app.ptv.viewmodel;

import app.advertising.error.ErrorBuilder;
import device.DeviceInfo;
import rallatro.AdvertisingHelper;

import dagger.MembersInjector;

public abstract class PtvInjector implements MembersInjector<PTVByChannelFragment> {
    /**
     * Each method is a single assignment, so the order of calls among them does not matter.
     */
    public static void injectAdvertisingHelper(PTVByChannelFragment instance, AdvertisingHelper advertisingHelper) {
        instance.advertisingHelper = advertisingHelper;
    }

    public static void injectDeviceInfo(PTVByChannelFragment instance, DeviceInfo deviceInfo) {
        instance.deviceInfo = deviceInfo;
    }

    public static void injectErrorBuilderHelper(PTVByChannelFragment instance, ErrorBuilder errorBuilderHelper) {
        instance.errorBuilderHelper = errorBuilderHelper;
    }

    /**
     * The argument named tvProgramViewModel is stored in the viewModel field.
     */
    public static void injectViewModel(PTVByChannelFragment instance, TvProgramViewModel tvProgramViewModel) {
        instance.viewModel = tvProgramViewModel;
    }
}
