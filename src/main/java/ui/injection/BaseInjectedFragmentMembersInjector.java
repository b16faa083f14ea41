package ui.injection;

import dagger.MembersInjector;

import dagger.android.DispatchingAndroidInjector;
import javax.inject.Provider;

public final class BaseInjectedFragmentMembersInjector implements MembersInjector<BaseInjectedFragment> {
<<<<<<< HEAD
  @Override
  public final void injectMembers(BaseInjectedFragment instance) {
    // Members are injected through the static method below.
=======
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  public BaseInjectedFragmentMembersInjector(Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
  }

  @Override
  public void injectMembers(BaseInjectedFragment instance) {
    injectAndroidInjector(instance, androidInjectorProvider.get());
>>>>>>> comp
  }

  public static void injectAndroidInjector(BaseInjectedFragment instance,
      DispatchingAndroidInjector<Object> androidInjector) {
    instance.androidInjector = androidInjector;
  }
}
