/*
 * Fills a SignInFragment's members. The base AndroidInjector comes first, then eleven values
 * through ArticlePagerInjector: ten come from component accessors and one is read through the
 * component's accountCoordinatorProvider field.
 */
package com.fenrabex.fr.di.component;

import account.signin.ArticlePagerInjector;
import account.signin.SignInFragment;
import ui.injection.BaseInjectedFragmentMembersInjector;
import injection.Injector;

public final class SignInFragmentMembersInjector
        implements Injector {
    public final DaggerApplicationComponent$ApplicationComponentImpl component;

    public SignInFragmentMembersInjector(
            DaggerApplicationComponent$ApplicationComponentImpl component) {
        this.component = component;
    }

    @Override
    public final void injectMembers(Object instance) {
        SignInFragment fragment = (SignInFragment) instance;
        BaseInjectedFragmentMembersInjector.injectAndroidInjector(fragment, component.androidInjector());
        ArticlePagerInjector.injectSettings(fragment, component.getAppNavigator());
        ArticlePagerInjector.injectTracker(fragment, component.getWebviewConfig());
        ArticlePagerInjector.injectVisibility(fragment, component.getAppVisibility());
        // The coordinator comes from a Provider field rather than an accessor method. Whether
        // repeated injections share one coordinator therefore depends on how the component built
        // that provider.
        ArticlePagerInjector.injectNavigation(fragment, component.accountCoordinatorProvider.get());
        ArticlePagerInjector.injectArticleStore(fragment, component.userAuthService());
        ArticlePagerInjector.injectPageStore(fragment, component.getLoginSession());
        ArticlePagerInjector.injectDownloads(fragment, component.userSsoService());
        ArticlePagerInjector.injectConfiguration(fragment, component.getConfManager());
        ArticlePagerInjector.injectReadingState(fragment, component.getDeviceInfo());
        ArticlePagerInjector.injectUserSession(fragment, component.googleSignInConfig2());
        ArticlePagerInjector.injectAdvertising(fragment, component.getRouteManager());
    }
}
