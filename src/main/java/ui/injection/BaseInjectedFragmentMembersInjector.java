/*
 * Static helper that assigns a BaseInjectedFragment's androidInjector field directly, without
 * going through onAttach.
 */
package ui.injection;

import dagger.MembersInjector;

import dagger.android.DispatchingAndroidInjector;

public abstract class BaseInjectedFragmentMembersInjector implements MembersInjector<BaseInjectedFragment> {

  public static void injectAndroidInjector(BaseInjectedFragment instance,
      DispatchingAndroidInjector<Object> androidInjector) {
    instance.androidInjector = androidInjector;
  }
}
