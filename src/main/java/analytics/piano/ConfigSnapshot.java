/*
 * Holds a configuration snapshot as four public final references set once by the constructor; the
 * maps and list are kept as passed in, not copied, and subclasses extend it.
 */
package analytics.piano;

import androidx.compose.runtime.internal.StabilityInferred;

import java.util.List;
import java.util.Map;

@StabilityInferred(parameters = 0)
public abstract class ConfigSnapshot {
    public final Map<String, String> labels;
    public final Map<String, Object> values;
    public final boolean active;
    public final List<String> tags;

    public ConfigSnapshot(Map<String, Object> values, boolean active, Map<String, String> labels, List<String> tags) {
        this.values = values;
        this.active = active;
        this.labels = labels;
        this.tags = tags;
    }
}
