package builders;

import injection.Injector;

/** Makes the members injector of one SignUpFragment from the application component. */
public interface SignUpFragmentSubcomponentFactory {
    Injector createMembersInjector(Object injectedObject);
}
