package ui.injection;

import dagger.MembersInjector;

import dagger.android.DispatchingAndroidInjector;

public final class BaseInjectedFragmentMembersInjector implements MembersInjector<BaseInjectedFragment> {
  @Override
  public final void injectMembers(BaseInjectedFragment instance) {
    // Members are injected through the static method below.
  }

  public static void injectAndroidInjector(BaseInjectedFragment instance,
      DispatchingAndroidInjector<Object> androidInjector) {
    instance.androidInjector = androidInjector;
  }
}
