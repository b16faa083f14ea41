/*
 * Holds a zero constant; its static initializer builds an all-zero Compose Constraints value and
 * discards it.
 */
package ui.units;

import androidx.compose.ui.unit.ConstraintsKt;

public final class ConstraintDefaults {
    public static final int ZERO = 0;

    static {
        ConstraintsKt.Constraints(0, 0, 0, 0);
    }
}
