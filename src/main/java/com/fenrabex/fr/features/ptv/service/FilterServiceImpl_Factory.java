/*
 * Creates FilterServiceImpl objects from four providers: the embedded content service, the
 * configuration manager, the user info service and an Android Context. The constructor and create
 * only store the providers. Each get() call pulls one value from every provider and passes them to
 * newInstance, which runs the FilterServiceImpl constructor. No instance is kept here, so each
 * get() builds a new object.
 */
package com.fenrabex.fr.features.ptv.service;

import android.content.Context;

import com.fenrabex.fr.features.configuration.model.Conf;

import fr.torralio.configuration.ConfManager;

import javax.inject.Provider;

import app.auth.UserInfoService;

public final class FilterServiceImpl_Factory implements Provider<FilterServiceImpl> {
    private final Provider<Context> contextProvider;
    private final Provider<ConfManager<Conf>> confManagerProvider;
    private final Provider<TVProgramEmbeddedContentService> tvProgramEmbeddedContentServiceProvider;
    private final Provider<UserInfoService> userInfoServiceProvider;

    /**
     * Argument order matches newInstance and the FilterServiceImpl constructor, not the field
     * order; create forwards its arguments in this same order.
     */
    public FilterServiceImpl_Factory(Provider<TVProgramEmbeddedContentService> provider, Provider<ConfManager<Conf>> provider2, Provider<UserInfoService> provider3, Provider<Context> provider4) {
        this.tvProgramEmbeddedContentServiceProvider = provider;
        this.confManagerProvider = provider2;
        this.userInfoServiceProvider = provider3;
        this.contextProvider = provider4;
    }

    @Override
    public FilterServiceImpl get() {
        return newInstance(this.tvProgramEmbeddedContentServiceProvider.get(), this.confManagerProvider.get(), this.userInfoServiceProvider.get(), this.contextProvider.get());
    }

    public static FilterServiceImpl_Factory create(Provider<TVProgramEmbeddedContentService> provider, Provider<ConfManager<Conf>> provider2, Provider<UserInfoService> provider3, Provider<Context> provider4) {
        return new FilterServiceImpl_Factory(provider, provider2, provider3, provider4);
    }

    public static FilterServiceImpl newInstance(TVProgramEmbeddedContentService tVProgramEmbeddedContentService, ConfManager<Conf> confManager, UserInfoService userInfoService, Context context) {
        return new FilterServiceImpl(tVProgramEmbeddedContentService, confManager, userInfoService, context);
    }
}
