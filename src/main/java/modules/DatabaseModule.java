package modules;

import dagger.Module;

/** The application component's database module: the component's builder makes it. */
@Module
public final class DatabaseModule {
}
