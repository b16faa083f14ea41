package builders;

import injection.Injector;

/** Makes the members injector of one SignUpFragment2 from the application component. */
public interface SignUpFragment2SubcomponentFactory {
    Injector createMembersInjector(Object injectedObject);
}
