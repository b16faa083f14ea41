/*
 * Creates UserChannelsServiceImpl objects from three providers: the configuration manager, the
 * embedded content service and an Android Context. The constructor and create only store them.
 * get() pulls one value from each and passes them to newInstance, which calls the
 * UserChannelsServiceImpl constructor, so each get() call builds a new object.
 */
package com.fenrabex.fr.features.ptv.service;

import android.content.Context;

import com.fenrabex.fr.features.configuration.model.Conf;

import fr.torralio.configuration.ConfManager;

import javax.inject.Provider;

public final class UserChannelsServiceImpl_Factory implements Provider<UserChannelsServiceImpl> {
    private final Provider<ConfManager<Conf>> confManagerProvider;
    private final Provider<TVProgramEmbeddedContentService> tvProgramEmbeddedContentServiceProvider;
    private final Provider<Context> contextProvider;

    public UserChannelsServiceImpl_Factory(Provider<ConfManager<Conf>> provider, Provider<TVProgramEmbeddedContentService> provider2, Provider<Context> provider3) {
        this.confManagerProvider = provider;
        this.tvProgramEmbeddedContentServiceProvider = provider2;
        this.contextProvider = provider3;
    }

    @Override
    public UserChannelsServiceImpl get() {
        // Dependencies are fetched on every call rather than at construction, so changes in what
        // the providers return are picked up by later services.
        return newInstance(this.confManagerProvider.get(), this.tvProgramEmbeddedContentServiceProvider.get(), this.contextProvider.get());
    }

    public static UserChannelsServiceImpl_Factory create(Provider<ConfManager<Conf>> provider, Provider<TVProgramEmbeddedContentService> provider2, Provider<Context> provider3) {
        return new UserChannelsServiceImpl_Factory(provider, provider2, provider3);
    }

    public static UserChannelsServiceImpl newInstance(ConfManager<Conf> confManager, TVProgramEmbeddedContentService tVProgramEmbeddedContentService, Context context) {
        return new UserChannelsServiceImpl(confManager, tVProgramEmbeddedContentService, context);
    }
}
