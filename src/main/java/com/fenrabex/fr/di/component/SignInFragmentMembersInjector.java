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
        ArticlePagerInjector.injectSettings(fragment, component.settingsProvider.get());
        ArticlePagerInjector.injectTracker(fragment, component.trackerProvider.get());
        ArticlePagerInjector.injectVisibility(fragment, component.advertisingProvider.get());
        ArticlePagerInjector.injectNavigation(fragment, component.navigationProvider.get());
        ArticlePagerInjector.injectArticleStore(fragment, component.articleStoreProvider.get());
        ArticlePagerInjector.injectPageStore(fragment, component.pageStoreProvider.get());
        ArticlePagerInjector.injectDownloads(fragment, component.downloadManagerProvider.get());
        ArticlePagerInjector.injectConfiguration(fragment, component.confManagerProvider.get());
        ArticlePagerInjector.injectReadingState(fragment, component.readingStateProvider.get());
        ArticlePagerInjector.injectUserSession(fragment, component.visibilityProvider.get());
        ArticlePagerInjector.injectAdvertising(fragment, component.userSessionProvider.get());
    }
}
