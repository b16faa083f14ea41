package app.experiment.di;

import dagger.Module;

/** The application's experiment module, included by app.di.ContextBindingModule; the component binds nothing from it. */
@Module
public final class ExperimentModule {
}
