/*
 * Names one analytics event by overriding getProviderName from ProviderDataSource to return a
 * fixed event key.
 */
package analytics4;

import androidx.compose.runtime.internal.StabilityInferred;

import analytics2.ProviderDataSource;

@StabilityInferred(parameters = 0)
public final class MenuSubscriptionButtonDisplayEvent extends ProviderDataSource {
    @Override
    public String getProviderName() {
        return "menu_subscription_button_display";
    }
}
