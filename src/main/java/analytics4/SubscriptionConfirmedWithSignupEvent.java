/*
 * Names one analytics event by overriding getProviderName from ProviderDataSource to return a
 * fixed event key.
 */
package analytics4;

import androidx.compose.runtime.internal.StabilityInferred;

import analytics2.ProviderDataSource;

@StabilityInferred(parameters = 0)
public final class SubscriptionConfirmedWithSignupEvent extends ProviderDataSource {
    @Override
    public String getProviderName() {
        return "subscription_confirmed_with_signup";
    }
}
