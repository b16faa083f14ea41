package app.di;

import dagger.Module;

/** The application component's reader bindings module: the component's builder makes it. */
@Module
public final class ReaderBindingsModule {
}
