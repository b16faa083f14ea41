package services;

import dagger.Module;

/** The application component's services module: the component's builder makes it. */
@Module
public final class ServicesModule {
}
