/*
 * Creates TVProgramEmbeddedContentServiceImpl objects from five providers: an embedded content
 * manager, a Moshi JSON instance, an error builder, and the stream filter configuration and user
 * configuration. The constructor or create stores the providers once and does not call them until
 * get(). Each get() reads all five providers in declaration order and forwards the values to
 * newInstance, which calls the implementation's constructor in the same order. No result is
 * cached, so repeated get() calls construct separate objects.
 */
package com.fenrabex.fr.features.ptv.service;

import app.advertising.error.ErrorBuilder;

import streamfilter.StreamFilterUserConf;

import fr.torralio.embeddedcontent.EmbeddedContentManager;

import javax.inject.Provider;

import com.squareup.moshi.Moshi;

import streamfilter.StreamFilterConf;

public final class TVProgramEmbeddedContentServiceImpl_Factory implements Provider<TVProgramEmbeddedContentServiceImpl> {
    private final Provider<EmbeddedContentManager> embeddedContentManagerProvider;
    private final Provider<Moshi> moshiProvider;
    private final Provider<ErrorBuilder> errorBuilderProvider;
    private final Provider<StreamFilterConf> streamFilterConfProvider;
    private final Provider<StreamFilterUserConf> streamFilterUserConfProvider;

    public TVProgramEmbeddedContentServiceImpl_Factory(Provider<EmbeddedContentManager> provider, Provider<Moshi> provider2, Provider<ErrorBuilder> provider3, Provider<StreamFilterConf> provider4, Provider<StreamFilterUserConf> provider5) {
        this.embeddedContentManagerProvider = provider;
        this.moshiProvider = provider2;
        this.errorBuilderProvider = provider3;
        this.streamFilterConfProvider = provider4;
        this.streamFilterUserConfProvider = provider5;
    }

    @Override
    public TVProgramEmbeddedContentServiceImpl get() {
        // Providers are asked in the order they appear here, so any side effects of creating a
        // dependency happen in that order on each call.
        return newInstance(this.embeddedContentManagerProvider.get(), this.moshiProvider.get(), this.errorBuilderProvider.get(), this.streamFilterConfProvider.get(), this.streamFilterUserConfProvider.get());
    }

    public static TVProgramEmbeddedContentServiceImpl_Factory create(Provider<EmbeddedContentManager> provider, Provider<Moshi> provider2, Provider<ErrorBuilder> provider3, Provider<StreamFilterConf> provider4, Provider<StreamFilterUserConf> provider5) {
        return new TVProgramEmbeddedContentServiceImpl_Factory(provider, provider2, provider3, provider4, provider5);
    }

    public static TVProgramEmbeddedContentServiceImpl newInstance(EmbeddedContentManager embeddedContentManager, Moshi moshi, ErrorBuilder errorBuilder, StreamFilterConf streamFilterConf, StreamFilterUserConf streamFilterUserConf) {
        return new TVProgramEmbeddedContentServiceImpl(embeddedContentManager, moshi, errorBuilder, streamFilterConf, streamFilterUserConf);
    }
}
