package app.core.di;

import dagger.Module;

/** The application component's core module: the component's builder makes it. */
@Module
public final class CoreModule {
}
