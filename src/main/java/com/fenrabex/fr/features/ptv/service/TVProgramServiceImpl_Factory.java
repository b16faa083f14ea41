/*
 * Creates TVProgramServiceImpl objects from six providers: an error builder, the configuration
 * manager, a Moshi JSON instance, the network builder service, and the stream filter configuration
 * and user configuration. The constructor or create saves the providers, which are only queried
 * when get() runs. get() reads every provider once, in field order, and hands the values to
 * newInstance, which invokes the TVProgramServiceImpl constructor with matching parameter order.
 * No instance is cached, so each get() call creates a separate service.
 */
package com.fenrabex.fr.features.ptv.service;

import app.advertising.error.ErrorBuilder;

import com.fenrabex.fr.features.configuration.model.Conf;

import streamfilter.StreamFilterUserConf;

import fr.torralio.configuration.ConfManager;

import javax.inject.Provider;

import com.squareup.moshi.Moshi;

import network.client.NetworkBuilderService;

import streamfilter.StreamFilterConf;

public final class TVProgramServiceImpl_Factory implements Provider<TVProgramServiceImpl> {
    private final Provider<ErrorBuilder> errorBuilderProvider;
    private final Provider<ConfManager<Conf>> confManagerProvider;
    private final Provider<Moshi> moshiProvider;
    private final Provider<NetworkBuilderService> networkBuilderServiceProvider;
    private final Provider<StreamFilterConf> streamFilterConfProvider;
    private final Provider<StreamFilterUserConf> streamFilterUserConfProvider;

    public TVProgramServiceImpl_Factory(Provider<ErrorBuilder> provider, Provider<ConfManager<Conf>> provider2, Provider<Moshi> provider3, Provider<NetworkBuilderService> provider4, Provider<StreamFilterConf> provider5, Provider<StreamFilterUserConf> provider6) {
        this.errorBuilderProvider = provider;
        this.confManagerProvider = provider2;
        this.moshiProvider = provider3;
        this.networkBuilderServiceProvider = provider4;
        this.streamFilterConfProvider = provider5;
        this.streamFilterUserConfProvider = provider6;
    }

    @Override
    public TVProgramServiceImpl get() {
        // Each call to get() asks every provider again, so a provider that returns new objects
        // yields fresh dependencies per service.
        return newInstance(this.errorBuilderProvider.get(), this.confManagerProvider.get(), this.moshiProvider.get(), this.networkBuilderServiceProvider.get(), this.streamFilterConfProvider.get(), this.streamFilterUserConfProvider.get());
    }

    public static TVProgramServiceImpl_Factory create(Provider<ErrorBuilder> provider, Provider<ConfManager<Conf>> provider2, Provider<Moshi> provider3, Provider<NetworkBuilderService> provider4, Provider<StreamFilterConf> provider5, Provider<StreamFilterUserConf> provider6) {
        return new TVProgramServiceImpl_Factory(provider, provider2, provider3, provider4, provider5, provider6);
    }

    /**
     * Takes already resolved dependencies; get() uses it, and it can also be called directly to
     * construct the service without any providers.
     */
    public static TVProgramServiceImpl newInstance(ErrorBuilder errorBuilder, ConfManager<Conf> confManager, Moshi moshi, NetworkBuilderService networkBuilderService, StreamFilterConf streamFilterConf, StreamFilterUserConf streamFilterUserConf) {
        return new TVProgramServiceImpl(errorBuilder, confManager, moshi, networkBuilderService, streamFilterConf, streamFilterUserConf);
    }
}
