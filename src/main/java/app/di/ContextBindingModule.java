/*
 * Declares a Dagger module that gathers the app's other dependency modules into a single include
 * list and maps requests for Context to the Application object. A component that installs only
 * this module receives the bindings of every listed module, resolved transitively, plus this one
 * Context binding.
 */
package app.di;

import android.app.Application;
import android.content.Context;

import androidx.compose.runtime.internal.StabilityInferred;

import app.ads.di.AdsModule;
import app.conf.di.ConfigurationModule;
import app.conf.di.ConfNetworkModule;
import app.consent2.CmpModule;
import app.core.di.CoreModule;
import app.discovery.DiscoveryModule;
import app.embeddedcontent.EmbeddedContentModule;
import app.experiment.di.ExperimentModule;
import app.messaging.di.MessagingModule;
import app.monetization.di.MonetizationModule;
import app.piano.di.PianoModule;
import app.ptv.di.PtvDataModule;
import app.rallatro.di.RallaTroModule;
import com.fenrabex.fr.di.module.ForcedUpdateModule;
import debug.di.DebugOptionsModule;
import useragent.UserAgentModule;
import editorial.pager.ComponentInjector;
import app.ptv.viewmodel.FilterViewModel;
import coil.ImageLoader;
import app.billing.PurchaseCallback;
import app.di3.AnalyticsModule;
import extensions.DateFormatType;
import app.hash.AuthUserState;
import app.ui.clicklisteners.ActionHandler;

import dagger.Binds;
import dagger.Module;

/**
 * Listing a class under includes makes Dagger install it wherever this module is installed, so
 * components reference just this module; list order does not affect resolution, but two included
 * modules binding the same unqualified key cause a duplicate binding error at build time.
 */
@Module(
        includes = {
                ConfigurationModule.class,
                DebugOptionsModule.class,
                ReaderModule.class,
                PianoModule.class,
                ComponentInjector.class,
                FilterViewModel.class,
                RallaTroModule.class,
                ForcedUpdateModule.class,
                MessagingModule.class,
                PtvPresenter.class,
                DiscoveryModule.class,
                ImageLoader.class,
                FilterDialogBinder.class,
                EmbeddedContentModule.class,
                ConfNetworkModule.class,
                CmpModule.class,
                AdsModule.class,
                PurchaseCallback.class,
                UserStorageModule.class,
                GoogleSignInModule.class,
                UserModule.class,
                AnalyticsModule.class,
                JsonModule.class,
                ErrorBuilderModule.class,
                CookiesModule.class,
                BillingModule.class,
                MonetizationModule.class,
                StoreModule.class,
                ContextServiceModule.class,
				RootModule.class,
				DateFormatType.class,
				ExperimentModule.class,
				CoreModule.class,
				AuthUserState.class,
				AppVersionTrackingModule.class,
				ActionHandler.class,
				AdsModule.class,
				PtvDataModule.class,
				UserAgentModule.class
        }
)
@StabilityInferred(parameters = 0)
abstract public class ContextBindingModule {
    // Dagger writes no factory for this method and hands out the existing Application instance
    // whenever a Context is injected. Application must itself be bound elsewhere in the graph, or
    // the build fails with a missing binding.
    @Binds
    public abstract Context bindContext(Application application);
}
