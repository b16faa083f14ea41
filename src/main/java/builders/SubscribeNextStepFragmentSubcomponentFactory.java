package builders;

import injection.Injector;

/** Makes the members injector of one SubscribeNextStepFragment from the application component. */
public interface SubscribeNextStepFragmentSubcomponentFactory {
    Injector createMembersInjector(Object injectedObject);
}
