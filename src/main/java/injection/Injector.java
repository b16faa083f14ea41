package injection;

import dagger.MembersInjector;
import dagger.android.AndroidInjector;

/**
 * Injects the members of one screen (activity or fragment) from the application component;
 * made by that screen's subcomponent factory.
 */
public interface Injector<T> extends MembersInjector<T>, AndroidInjector<T> {

    @Override
    default void inject(T instance) {
        injectMembers(instance);
    }
}
