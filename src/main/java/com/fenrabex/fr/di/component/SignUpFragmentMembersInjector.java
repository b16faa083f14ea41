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
        ArticleFragmentInjector.injectSettings(fragment, component.settingsProvider.get());
        ArticleFragmentInjector.injectConfiguration(fragment, component.confManagerProvider.get());
        ArticleFragmentInjector.injectTracker(fragment, component.trackerProvider.get());
        ArticleFragmentInjector.injectAdvertising(fragment, component.advertisingProvider.get());
        ArticleFragmentInjector.injectArticleStore(fragment, component.articleStoreProvider.get());
        ArticleFragmentInjector.injectPageStore(fragment, component.pageStoreProvider.get());
        ArticleFragmentInjector.injectNavigation(fragment, component.navigationProvider.get());
        ArticleFragmentInjector.injectDownloads(fragment, component.downloadManagerProvider.get());
        ArticleFragmentInjector.injectReadingState(fragment, component.readingStateProvider.get());
        ArticleFragmentInjector.injectVisibility(fragment, component.visibilityProvider.get());
        ArticleFragmentInjector.injectUserSession(fragment, component.userSessionProvider.get());
    }
}
