package builders;

import injection.Injector;

/** Makes the members injector of one SignupFinalStepFragment from the application component. */
public interface SignupFinalStepFragmentSubcomponentFactory {
    Injector createMembersInjector(Object injectedObject);
}
