/*
 * Fills an AccountFragment's injected members from the shared application component. The base
 * fragment's AndroidInjector is set first, then four settings-fragment members, and each value is
 * fetched from the component at call time.
 */
package com.fenrabex.fr.di.component;

import account.signin.AccountFragment;
import account.signin.SettingsFragmentInjector;
import ui.injection.BaseInjectedFragmentMembersInjector;
import injection.Injector;

public final class AccountFragmentMembersInjector
        implements Injector {
    public final DaggerApplicationComponent$ApplicationComponentImpl component;

    public AccountFragmentMembersInjector(
            DaggerApplicationComponent$ApplicationComponentImpl component) {
        this.component = component;
    }

    @Override
    public final void injectMembers(Object instance) {
        AccountFragment fragment = (AccountFragment) instance;
        BaseInjectedFragmentMembersInjector.injectAndroidInjector(fragment, component.androidInjector());
        SettingsFragmentInjector.injectSettings(fragment, component.getAppNavigator());
        SettingsFragmentInjector.injectPresenter(fragment, component.silentLoginManager());
        SettingsFragmentInjector.injectReadingState(fragment, component.receiptCheckManager());
        // androidInjector() is requested from the component a second time for this setter,
        // separately from the base-class injection above.
        SettingsFragmentInjector.injectFactory(fragment, component.androidInjector());
    }
}
