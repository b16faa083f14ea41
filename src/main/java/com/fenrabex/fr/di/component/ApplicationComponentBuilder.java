/*
 * Collects the Application and the externally supplied modules, then builds the application-wide
 * component by passing one instance of every module to the
 * DaggerApplicationComponent$ApplicationComponentImpl constructor. An Application and appModule
 * must both be set before build(). helperModule is optional and defaults to a new HelperModule.
 * Every other module is created fresh on each build() call, so only the three fields carry state
 * from one build to the next.
 */
package com.fenrabex.fr.di.component;

import dagger.internal.Preconditions;

import android.app.Application;

import appconfiguration.AppConfigurationModule;
import app.consent2.CmpModule;
import com.fenrabex.fr.di.module.ForcedUpdateModule;
import app.conf.di.ConfNetworkModule;
import app.conf.di.ConfigurationModule;
import content.ContentModule;
import app.core.di.CoreModule;
import debug.di.DebugOptionsModule;
import app.discovery.DiscoveryModule;
import app.embeddedcontent.EmbeddedContentModule;
import modules.ApiModule;
import app.di.AppVersionTrackingModule;
import app.di.BillingModule;
import app.di.ContextServiceModule;
import app.di.CookiesModule;
import modules.DatabaseModule;
import app.di.EditorialModule;
import app.di.ErrorBuilderModule;
import app.di.GoogleSignInModule;
import modules.HelperModule;
import app.di.JsonModule;
import modules.MediaModule;
import app.di.NavigationModule;
import modules.NetworkModule;
import app.di.NotificationModule;
import app.di.ReaderBindingsModule;
import app.di.ReaderModule;
import app.di.RootModule;
import app.di.StoreModule;
import app.di.UserModule;
import app.di.UserStorageModule;
import app.piano.di.PianoModule;
import app.ptv.di.PtvDataModule;
import services.ServicesModule;
import app.rallatro.di.RallaTroModule;
import subscription.SubscriptionModule;
import useragent.UserAgentModule;

public final class ApplicationComponentBuilder implements ApplicationComponent.Builder {
    /**
     * Null until application() is called, and build() rejects it while it is still null.
     */
    public Application application;

    /**
     * No method in this class assigns it, so callers must set it directly; build() throws while it
     * is null.
     */
    public UserModule appModule;

    /**
     * Optional. build() stores a new HelperModule here when it is null, so a later build() on the
     * same builder reuses that instance.
     */
    public HelperModule helperModule;

    /**
     * A null argument throws NullPointerException before the field is touched, so any earlier
     * value stays in place. Returns this builder so calls can be chained.
     */
    @Override
    public final ApplicationComponent.Builder application(Application application) {
        // Throws on a null application.
        application.getClass();
        this.application = application;
        return this;
    }

    public final ApplicationComponent build() {
        // checkBuilderRequirement throws IllegalStateException when the value is null, so a
        // missing Application or UserModule fails here rather than deep inside the component.
        Preconditions.checkBuilderRequirement(application, Application.class);
        Preconditions.checkBuilderRequirement(appModule, UserModule.class);
        if (helperModule == null) {
            this.helperModule = new HelperModule();
        }
        // The argument order must match the component constructor's parameter list exactly.
        // appModule, helperModule and application are the only instances taken from this builder;
        // all others are constructed here.
        return new DaggerApplicationComponent$ApplicationComponentImpl(new ConfigurationModule(), new DebugOptionsModule(), new ReaderModule(), new PianoModule(), new ReaderBindingsModule(), new EditorialModule(), new RallaTroModule(), new ForcedUpdateModule(), new CoreModule(), new NavigationModule(), new DiscoveryModule(), new NotificationModule(), new EmbeddedContentModule(), new ConfNetworkModule(), new CmpModule(), new ServicesModule(), new ApiModule(), new UserStorageModule(), new GoogleSignInModule(), appModule, helperModule, new JsonModule(), new ErrorBuilderModule(), new CookiesModule(), new BillingModule(), new ContentModule(), new StoreModule(), new ContextServiceModule(), new RootModule(), new MediaModule(), new SubscriptionModule(), new AppConfigurationModule(), new DatabaseModule(), new AppVersionTrackingModule(), new NetworkModule(), new PtvDataModule(), new UserAgentModule(), application);
    }
}
