package appconfiguration;

import dagger.Module;

/** The application component's app configuration module: the component's builder makes it. */
@Module
public final class AppConfigurationModule {
}
