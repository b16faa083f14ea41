/*
 * Names one analytics event by overriding getProviderName in ProviderDataSource to return a fixed
 * key.
 */
package analytics4;

import androidx.compose.runtime.internal.StabilityInferred;

import analytics2.ProviderDataSource;

@StabilityInferred(parameters = 0)
public final class PrivacyPolicyDisplayEvent extends ProviderDataSource {
    @Override
    public String getProviderName() {
        return "privacy_policy_display";
    }
}
