/*
 * Implements LmdCmpComponent with Dagger by delegating each getter to a provide method of one of
 * two modules. The screen's configuration, navigator, display helper and webview service come from
 * CmpModule, and the other eight dependencies come from LmdCmpModule. Nothing is cached: each
 * getter call invokes the module method again and returns whatever it returns.
 */
package app.cmp.di;

import analytics2.Analytics;
import app.advertising.error.ErrorBuilder;
import app.cmp.service.CmpService;
import app.consent.CmpNetworkDataSource;
import app.di4.CmpModule;
import app.di4.LmdCmpModule;
import app.webview3.WebviewService;
import cmp.CmpDisplayHelper;
import dagger.internal.Preconditions;
import device.CoroutinesDispatcherProvider;
import fr.torralio.cmp.CmpModuleConfiguration;
import fr.torralio.cmp.CmpModuleNavigator;
import fr.torralio.foundation.visibility.AppVisibilityHelper;
import launch.AppLaunchInfoHelper;
import webview.ApplicationVarsService;

/**
 * The two modules are the only state; the component keeps no instances of its own.
 */
public final class DaggerLmdCmpComponent implements LmdCmpComponent {
  private final CmpModule cmpModule;

  private final LmdCmpModule lmdCmpModule;

  /**
   * checkNotNull fails fast with a NullPointerException when either module is null, before any
   * getter can run.
   */
  public DaggerLmdCmpComponent(CmpModule cmpModule, LmdCmpModule lmdCmpModule) {
    this.cmpModule = Preconditions.checkNotNull(cmpModule);
    this.lmdCmpModule = Preconditions.checkNotNull(lmdCmpModule);
  }

  @Override
  public CoroutinesDispatcherProvider getCoroutinesDispatcherProvider() {
    // checkNotNullFromProvides throws if a provide method returns null, so every getter either
    // returns a non-null value or fails.
    return Preconditions.checkNotNullFromProvides(lmdCmpModule.provideCoroutinesDispatcherProvider());
  }

  @Override
  public CmpModuleConfiguration getModuleConfiguration() {
    return Preconditions.checkNotNullFromProvides(cmpModule.provideCmpModuleConfiguration());
  }

  @Override
  public CmpModuleNavigator getModuleNavigator() {
    return Preconditions.checkNotNullFromProvides(cmpModule.provideCmpModuleNavigator());
  }

  @Override
  public CmpDisplayHelper getDisplayHelper() {
    return Preconditions.checkNotNullFromProvides(cmpModule.provideCmpDisplayHelper());
  }

  @Override
  public CmpService getCmpService() {
    return Preconditions.checkNotNullFromProvides(lmdCmpModule.provideCmpService());
  }

  @Override
  public CmpNetworkDataSource getCmpNetworkDataSource() {
    return Preconditions.checkNotNullFromProvides(lmdCmpModule.provideCmpNetworkDataSource());
  }

  @Override
  public ApplicationVarsService getCmpApplicationVarsService() {
    return Preconditions.checkNotNullFromProvides(lmdCmpModule.provideApplicationVars());
  }

  @Override
  public ErrorBuilder getErrorBuilder() {
    return Preconditions.checkNotNullFromProvides(lmdCmpModule.provideErrorBuilderHelper());
  }

  @Override
  public Analytics getAnalytics() {
    return Preconditions.checkNotNullFromProvides(lmdCmpModule.provideAnalytics());
  }

  @Override
  public AppLaunchInfoHelper getAppLaunchInfoHelper() {
    return Preconditions.checkNotNullFromProvides(lmdCmpModule.provideAppLaunchInfoHelper());
  }

  @Override
  public AppVisibilityHelper getAppVisibilityHelper() {
    return Preconditions.checkNotNullFromProvides(lmdCmpModule.provideAppVisibilityHelper());
  }

  @Override
  public WebviewService getWebviewService() {
    return Preconditions.checkNotNullFromProvides(cmpModule.provideWebviewService());
  }
}
