/*
 * Holds one raw ArrayList, created empty with the object and never reassigned.
 */
package app.util;

import androidx.compose.runtime.internal.StabilityInferred;

import java.util.ArrayList;

@StabilityInferred(parameters = 0)
public final class ItemList {
    public final ArrayList items = new ArrayList();
}
