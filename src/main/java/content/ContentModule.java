package content;

import dagger.Module;

/** The application component's content module: the component's builder makes it. */
@Module
public final class ContentModule {
}
