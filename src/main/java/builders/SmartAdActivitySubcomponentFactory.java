package builders;

import dagger.android.AndroidInjector;
import injection.Injector;

/** Makes the members injector of one SmartAdActivity from the application component. */
public interface SmartAdActivitySubcomponentFactory extends AndroidInjector.Factory<Object> {
    Injector createMembersInjector(Object injectedObject);

    @Override
    default AndroidInjector<Object> create(Object instance) {
        return createMembersInjector(instance);
    }
}
