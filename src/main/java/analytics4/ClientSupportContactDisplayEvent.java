/*
 * Names one analytics event by overriding getProviderName from ProviderDataSource to return a
 * fixed event key.
 */
package analytics4;

import androidx.compose.runtime.internal.StabilityInferred;

import analytics2.ProviderDataSource;

@StabilityInferred(parameters = 0)
public final class ClientSupportContactDisplayEvent extends ProviderDataSource {
    @Override
    public String getProviderName() {
        return "client_support_contact_display";
    }
}
