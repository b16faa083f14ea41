/*
 * Process-wide singleton with a public Context field that callers set and read directly.
 */
package app.omid;

import android.annotation.SuppressLint;
import android.content.Context;

public final class AppContextHolder {
  @SuppressLint("StaticFieldLeak") public static final AppContextHolder instance = new AppContextHolder();

  public AppContextHolder() {}
  public Context context;
}
