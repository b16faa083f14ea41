package autovalue;

import com.google.auto.value.AutoValue;

/**
 * A dummy that applies the {@link AutoValue} annotation.
 */
@AutoValue
public abstract class AutoValueBase {
}
