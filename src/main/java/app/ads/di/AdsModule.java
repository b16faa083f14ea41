package app.ads.di;

import dagger.Module;

/** The application's ads module, included by app.di.ContextBindingModule; the component binds nothing from it. */
@Module
public final class AdsModule {
}
