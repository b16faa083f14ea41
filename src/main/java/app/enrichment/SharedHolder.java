/*
 * Holds one nullable static SharedHolder reference, which is null until assigned.
 */
package app.enrichment;

import androidx.annotation.Nullable;

public final class SharedHolder {
   @Nullable public static SharedHolder sharedInstance;
}
