package builders;

import injection.Injector;

/** Makes the members injector of one DevSettingsActivity from the application component. */
public interface DevSettingsActivitySubcomponentFactory {
    Injector createMembersInjector(Object injectedObject);
}
