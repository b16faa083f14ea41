package app.di;

import dagger.Module;

/** The application's filter dialog module, included by app.di.ContextBindingModule; the component binds nothing from it. */
@Module
public final class FilterDialogBinder {
}
