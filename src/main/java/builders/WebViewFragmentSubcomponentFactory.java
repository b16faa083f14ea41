package builders;

import injection.Injector;

/** Makes the members injector of one WebViewFragment from the application component. */
public interface WebViewFragmentSubcomponentFactory {
    Injector createMembersInjector(Object injectedObject);
}
