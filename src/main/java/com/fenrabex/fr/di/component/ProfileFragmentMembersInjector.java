/*
 * Fills a ProfileFragment's members. The base AndroidInjector comes first, then eleven members set
 * through BaseActivity_MembersInjector, each value fetched from one accessor of the shared
 * application component at the moment of injection.
 */
package com.fenrabex.fr.di.component;

import ui.injection.BaseInjectedFragmentMembersInjector;
import injection.Injector;
import app.account.ui.ProfileFragment;
import app.account.ui.BaseActivity_MembersInjector;

public final class ProfileFragmentMembersInjector
        implements Injector {
    public final DaggerApplicationComponent$ApplicationComponentImpl component;

    public ProfileFragmentMembersInjector(
            DaggerApplicationComponent$ApplicationComponentImpl component) {
        this.component = component;
    }

    @Override
    public final void injectMembers(Object instance) {
        ProfileFragment fragment = (ProfileFragment) instance;
        BaseInjectedFragmentMembersInjector.injectAndroidInjector(fragment, component.androidInjector());
        // Each setter below is paired with a specific component accessor, and that pairing, not
        // the setter's name, decides what each member receives. Check the accessor's return type
        // before changing either side.
        BaseActivity_MembersInjector.injectNavigator(fragment, component.getWebviewConfig());
        BaseActivity_MembersInjector.injectSession(fragment, component.getDeviceInfo());
        BaseActivity_MembersInjector.injectRepository(fragment, component.getAppNavigator());
        BaseActivity_MembersInjector.injectVisibilityHelper(fragment, component.getAppVisibility());
        BaseActivity_MembersInjector.injectTracker(fragment, component.getLocaleManager());
        BaseActivity_MembersInjector.injectConfManager(fragment, component.getConfManager());
        BaseActivity_MembersInjector.injectDispatcher(fragment, component.getAbTestManager());
        BaseActivity_MembersInjector.injectLogger(fragment, component.schemeManager());
        BaseActivity_MembersInjector.injectScheduler(fragment, component.getSubscriptionPurchaseService());
        BaseActivity_MembersInjector.injectPreferences(fragment, component.userAuthService());
        BaseActivity_MembersInjector.injectCrashReporter(fragment, component.getLoginSession());
    }
}
