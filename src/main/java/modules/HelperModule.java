package modules;

import dagger.Module;

/** The application component's helper module: the app sets it on the component's builder, which makes one when unset. */
@Module
public final class HelperModule {
}
