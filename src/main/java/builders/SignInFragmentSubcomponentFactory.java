package builders;

import injection.Injector;

/** Makes the members injector of one SignInFragment from the application component. */
public interface SignInFragmentSubcomponentFactory {
    Injector createMembersInjector(Object injectedObject);
}
