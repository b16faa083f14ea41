package app.messaging.di;

import dagger.Module;

/** The application's messaging module, included by app.di.ContextBindingModule; the component binds nothing from it. */
@Module
public final class MessagingModule {
}
