package app.di;

import dagger.Module;

/** The application component's root module: the component's builder makes it. */
@Module
public final class RootModule {
}
