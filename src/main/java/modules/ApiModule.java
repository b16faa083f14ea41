package modules;

import dagger.Module;

/** The application component's API module: the component's builder makes it. */
@Module
public final class ApiModule {
}
