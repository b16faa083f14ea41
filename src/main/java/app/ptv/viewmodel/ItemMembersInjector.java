/*
 * Static setters that assign the navigator and view model into a PTVSelectorViewDialog's fields;
 * calling either again overwrites the earlier value.
 */
package app.ptv.viewmodel;

import app.deeplink.AppNavigator;

import dagger.MembersInjector;

public abstract class ItemMembersInjector implements MembersInjector<PTVSelectorViewDialog> {
    public static void injectAppNavigator(PTVSelectorViewDialog instance, AppNavigator appNavigator) {
        instance.appNavigator = appNavigator;
    }

    public static void injectViewModel(PTVSelectorViewDialog instance, PTVSelectorViewModel viewModel) {
        instance.viewModel = viewModel;
    }
}
