package builders;

import injection.Injector;

/** Makes the members injector of one ProfileFragment from the application component. */
public interface ProfileFragmentSubcomponentFactory {
    Injector createMembersInjector(Object injectedObject);
}
