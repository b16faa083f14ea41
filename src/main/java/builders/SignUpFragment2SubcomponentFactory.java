package builders;

import dagger.android.AndroidInjector;
import injection.Injector;

/** Makes the members injector of one SignUpFragment2 from the application component. */
public interface SignUpFragment2SubcomponentFactory extends AndroidInjector.Factory<Object> {
    Injector createMembersInjector(Object injectedObject);

    @Override
    default AndroidInjector<Object> create(Object instance) {
        return createMembersInjector(instance);
    }
}
