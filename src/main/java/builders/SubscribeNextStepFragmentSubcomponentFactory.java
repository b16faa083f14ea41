package builders;

import dagger.android.AndroidInjector;
import injection.Injector;

/** Makes the members injector of one SubscribeNextStepFragment from the application component. */
public interface SubscribeNextStepFragmentSubcomponentFactory extends AndroidInjector.Factory<Object> {
    Injector createMembersInjector(Object injectedObject);

    @Override
    default AndroidInjector<Object> create(Object instance) {
        return createMembersInjector(instance);
    }
}
