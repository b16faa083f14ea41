package ui.units;

import androidx.compose.ui.unit.Constraints;

public final class ConstraintDefaults {
    public static final int ZERO = 0;

    static {
        Constraints.Companion.fixed_JhjzzOo(0, 0);
    }
}
