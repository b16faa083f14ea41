package app.ptv.viewmodel;

import app.advertising.error.ErrorBuilder;
import device.DeviceInfo;
import rallatro.AdvertisingHelper;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PtvInjector implements MembersInjector<PTVByChannelFragment> {
    private final Provider<AdvertisingHelper> advertisingHelperProvider;

    private final Provider<DeviceInfo> deviceInfoProvider;

    private final Provider<ErrorBuilder> errorBuilderHelperProvider;

    private final Provider<TvProgramViewModel> viewModelProvider;

    public PtvInjector(Provider<AdvertisingHelper> advertisingHelperProvider, Provider<DeviceInfo> deviceInfoProvider, Provider<ErrorBuilder> errorBuilderHelperProvider, Provider<TvProgramViewModel> viewModelProvider) {
        this.advertisingHelperProvider = advertisingHelperProvider;
        this.deviceInfoProvider = deviceInfoProvider;
        this.errorBuilderHelperProvider = errorBuilderHelperProvider;
        this.viewModelProvider = viewModelProvider;
    }

    public static void injectAdvertisingHelper(PTVByChannelFragment instance, AdvertisingHelper advertisingHelper) {
        instance.advertisingHelper = advertisingHelper;
    }

    public static void injectDeviceInfo(PTVByChannelFragment instance, DeviceInfo deviceInfo) {
        instance.deviceInfo = deviceInfo;
    }

    public static void injectErrorBuilderHelper(PTVByChannelFragment instance, ErrorBuilder errorBuilderHelper) {
        instance.errorBuilderHelper = errorBuilderHelper;
    }

    public static void injectViewModel(PTVByChannelFragment instance, TvProgramViewModel tvProgramViewModel) {
        instance.viewModel = tvProgramViewModel;
    }

    @Override
    public void injectMembers(PTVByChannelFragment instance) {
        injectAdvertisingHelper(instance, advertisingHelperProvider.get());
        injectDeviceInfo(instance, deviceInfoProvider.get());
        injectErrorBuilderHelper(instance, errorBuilderHelperProvider.get());
        injectViewModel(instance, viewModelProvider.get());
    }
}
