package app.ptv.viewmodel;

import app.deeplink.AppNavigator;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ItemMembersInjector implements MembersInjector<PTVSelectorViewDialog> {
    private final Provider<AppNavigator> appNavigatorProvider;

    private final Provider<PTVSelectorViewModel> viewModelProvider;

    public ItemMembersInjector(Provider<AppNavigator> appNavigatorProvider, Provider<PTVSelectorViewModel> viewModelProvider) {
        this.appNavigatorProvider = appNavigatorProvider;
        this.viewModelProvider = viewModelProvider;
    }

    public static void injectAppNavigator(PTVSelectorViewDialog instance, AppNavigator appNavigator) {
        instance.appNavigator = appNavigator;
    }

    public static void injectViewModel(PTVSelectorViewDialog instance, PTVSelectorViewModel viewModel) {
        instance.viewModel = viewModel;
    }

    @Override
    public void injectMembers(PTVSelectorViewDialog instance) {
        injectAppNavigator(instance, appNavigatorProvider.get());
        injectViewModel(instance, viewModelProvider.get());
    }
}
