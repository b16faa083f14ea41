package ui.injection;

import dagger.MembersInjector;

import rf.c_2;

public final class BaseInjectedFragmentMembersInjector implements MembersInjector<BaseInjectedFragment> {
  public static void injectAndroidInjector(BaseInjectedFragment instance,
      c_2<Object> androidInjector) {
    instance.androidInjector = androidInjector;
  }
}
