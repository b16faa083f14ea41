package app.ptv.viewmodel;

import app.advertising.error.ErrorBuilder;
import app.deeplink.AppNavigator;
import device.DeviceInfo;
import rallatro.AdvertisingHelper;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SettingsMembersInjector implements MembersInjector<PTVContentFragment> {
    private final Provider<AdvertisingHelper> advertisingHelperProvider;

    private final Provider<AppNavigator> appNavigatorProvider;

    private final Provider<DeviceInfo> deviceInfoProvider;

    private final Provider<ErrorBuilder> errorBuilderHelperProvider;

    private final Provider<PtvViewModel> viewModelProvider;

    public SettingsMembersInjector(Provider<AdvertisingHelper> advertisingHelperProvider, Provider<AppNavigator> appNavigatorProvider, Provider<DeviceInfo> deviceInfoProvider, Provider<ErrorBuilder> errorBuilderHelperProvider, Provider<PtvViewModel> viewModelProvider) {
        this.advertisingHelperProvider = advertisingHelperProvider;
        this.appNavigatorProvider = appNavigatorProvider;
        this.deviceInfoProvider = deviceInfoProvider;
        this.errorBuilderHelperProvider = errorBuilderHelperProvider;
        this.viewModelProvider = viewModelProvider;
    }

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

    @Override
    public void injectMembers(PTVContentFragment instance) {
        injectAdvertisingHelper(instance, advertisingHelperProvider.get());
        injectAppNavigator(instance, appNavigatorProvider.get());
        injectDeviceInfo(instance, deviceInfoProvider.get());
        injectErrorBuilderHelper(instance, errorBuilderHelperProvider.get());
        injectViewModel(instance, viewModelProvider.get());
    }
}
