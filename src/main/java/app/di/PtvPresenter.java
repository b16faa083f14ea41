package app.di;

import dagger.Module;

/** The application's PTV presenter module, included by app.di.ContextBindingModule; the component binds nothing from it. */
@Module
public final class PtvPresenter {
}
