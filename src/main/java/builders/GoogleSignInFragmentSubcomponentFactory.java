package builders;

import injection.Injector;

/** Makes the members injector of one GoogleSignInFragment from the application component. */
public interface GoogleSignInFragmentSubcomponentFactory {
    Injector createMembersInjector(Object injectedObject);
}
