/*
 * Fills a SignUpFragment's members. The base AndroidInjector comes first, then eleven values
 * through ArticleFragmentInjector, ten from component accessors and the navigation member from
 * accountCoordinatorProvider.
 */
package com.fenrabex.fr.di.component;

import account.signin.ArticleFragmentInjector;
import account.signin.SignUpFragment;
import ui.injection.BaseInjectedFragmentMembersInjector;
import injection.Injector;

public final class SignUpFragmentMembersInjector
        implements Injector {
    public final DaggerApplicationComponent$ApplicationComponentImpl component;

    public SignUpFragmentMembersInjector(
            DaggerApplicationComponent$ApplicationComponentImpl component) {
        this.component = component;
    }

    @Override
    public final void injectMembers(Object instance) {
        SignUpFragment fragment = (SignUpFragment) instance;
        BaseInjectedFragmentMembersInjector.injectAndroidInjector(fragment, component.androidInjector());
        ArticleFragmentInjector.injectSettings(fragment, component.getAppNavigator());
        ArticleFragmentInjector.injectConfiguration(fragment, component.getConfManager());
        ArticleFragmentInjector.injectTracker(fragment, component.getWebviewConfig());
        ArticleFragmentInjector.injectAdvertising(fragment, component.getRouteManager());
        ArticleFragmentInjector.injectArticleStore(fragment, component.userAuthService());
        ArticleFragmentInjector.injectPageStore(fragment, component.getLoginSession());
        // Read through the component's accountCoordinatorProvider, the same field the sign-in and
        // subscribe-next-step injectors use for their navigation member.
        ArticleFragmentInjector.injectNavigation(fragment, component.accountCoordinatorProvider.get());
        ArticleFragmentInjector.injectDownloads(fragment, component.userSsoService());
        ArticleFragmentInjector.injectReadingState(fragment, component.getDeviceInfo());
        ArticleFragmentInjector.injectVisibility(fragment, component.getAppVisibility());
        ArticleFragmentInjector.injectUserSession(fragment, component.googleSignInConfig2());
    }
}
