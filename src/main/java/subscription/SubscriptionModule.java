package subscription;

import dagger.Module;

/** The application component's subscription module: the component's builder makes it. */
@Module
public final class SubscriptionModule {
}
