package app.monetization.di;

import dagger.Module;

/** The application's monetization module, included by app.di.ContextBindingModule; the component binds nothing from it. */
@Module
public final class MonetizationModule {
}
