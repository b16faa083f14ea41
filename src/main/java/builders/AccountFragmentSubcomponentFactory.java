package builders;

import injection.Injector;

/** Makes the members injector of one AccountFragment from the application component. */
public interface AccountFragmentSubcomponentFactory {
    Injector createMembersInjector(Object injectedObject);
}
