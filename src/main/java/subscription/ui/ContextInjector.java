/*
 * A final subclass of DeviceInfo that adds nothing and only forwards its Android Context to the
 * DeviceInfo constructor.
 */
package subscription.ui;

import android.content.Context;

import androidx.compose.runtime.internal.StabilityInferred;

import device.DeviceInfo;

@StabilityInferred(parameters = 0)
public final class ContextInjector extends DeviceInfo {
    public ContextInjector(Context context) {
        super(context);
    }
}
