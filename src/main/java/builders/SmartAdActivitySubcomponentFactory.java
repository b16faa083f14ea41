package builders;

import injection.Injector;

/** Makes the members injector of one SmartAdActivity from the application component. */
public interface SmartAdActivitySubcomponentFactory {
    Injector createMembersInjector(Object injectedObject);
}
