/*
 * Creates TVProgramNetworkConfiguration objects from providers of an OkHttp Cache, an Android
 * Context, two request interceptors and the user info service. The constructor and create only
 * keep the providers. get() reads each provider once and passes the five values to newInstance,
 * which calls the TVProgramNetworkConfiguration constructor in the same order. Because nothing is
 * stored, every get() yields a new configuration object, while sharing of the cache or
 * interceptors depends on what the providers themselves return.
 */
package com.fenrabex.fr.features.ptv.service;

import android.content.Context;

import javax.inject.Provider;

import okhttp3.Cache;

import network.client.AppHeadersInterceptor;
import network.client.UserAgentInterceptor;

import app.auth.UserInfoService;

public final class TVProgramNetworkConfiguration_Factory implements Provider<TVProgramNetworkConfiguration> {
    private final Provider<Cache> defaultCacheProvider;
    private final Provider<Context> contextProvider;
    private final Provider<AppHeadersInterceptor> appHeadersInterceptorProvider;
    private final Provider<UserAgentInterceptor> userAgentInterceptorProvider;
    private final Provider<UserInfoService> userInfoServiceProvider;

    public TVProgramNetworkConfiguration_Factory(Provider<Cache> provider, Provider<Context> provider2, Provider<AppHeadersInterceptor> provider3, Provider<UserAgentInterceptor> provider4, Provider<UserInfoService> provider5) {
        this.defaultCacheProvider = provider;
        this.contextProvider = provider2;
        this.appHeadersInterceptorProvider = provider3;
        this.userAgentInterceptorProvider = provider4;
        this.userInfoServiceProvider = provider5;
    }

    @Override
    public TVProgramNetworkConfiguration get() {
        return newInstance(this.defaultCacheProvider.get(), this.contextProvider.get(), this.appHeadersInterceptorProvider.get(), this.userAgentInterceptorProvider.get(), this.userInfoServiceProvider.get());
    }

    public static TVProgramNetworkConfiguration_Factory create(Provider<Cache> provider, Provider<Context> provider2, Provider<AppHeadersInterceptor> provider3, Provider<UserAgentInterceptor> provider4, Provider<UserInfoService> provider5) {
        return new TVProgramNetworkConfiguration_Factory(provider, provider2, provider3, provider4, provider5);
    }

    /**
     * Static, so callers that already hold the cache, context, interceptors and user info service
     * can build the configuration without a factory.
     */
    public static TVProgramNetworkConfiguration newInstance(Cache cache, Context context, AppHeadersInterceptor appHeadersInterceptor, UserAgentInterceptor userAgentInterceptor, UserInfoService userInfoService) {
        return new TVProgramNetworkConfiguration(cache, context, appHeadersInterceptor, userAgentInterceptor, userInfoService);
    }
}
