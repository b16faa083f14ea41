package app.ptv.viewmodel;

import app.deeplink.AppNavigator;

import dagger.MembersInjector;

public final class ItemMembersInjector implements MembersInjector<PtvSelectorDialog> {

    public static void injectAppNavigator(PtvSelectorDialog instance, AppNavigator appNavigator) {
        instance.appNavigator = appNavigator;
    }

    public static void injectViewModel(PtvSelectorDialog instance, PTVSelectorViewModel viewModel) {
        instance.viewModel = viewModel;
    }
}
