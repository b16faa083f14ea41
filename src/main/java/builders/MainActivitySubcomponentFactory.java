package builders;

import injection.Injector;

/** Makes the members injector of one MainActivity from the application component. */
public interface MainActivitySubcomponentFactory {
    Injector createMembersInjector(Object injectedObject);
}
