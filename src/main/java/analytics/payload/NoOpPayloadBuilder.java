/*
 * Implements PayloadBuilder with methods that ignore their arguments and always return null, so
 * any caller must accept a null map. INSTANCE gives a shared object, though the public constructor
 * still permits others.
 */
package analytics.payload;

import androidx.compose.runtime.internal.StabilityInferred;

import java.util.List;
import java.util.Map;

@StabilityInferred(parameters = 0)
public final class NoOpPayloadBuilder implements PayloadBuilder {

    public static final NoOpPayloadBuilder INSTANCE = new NoOpPayloadBuilder();

    public NoOpPayloadBuilder() {
    }

    @Override
    public final Map<String, Object> buildFromKeys(List<String> keys) {
        return null;
    }

    @Override
    public final Map<String, Object> buildPayload(Map<String, ? extends Object> arguments, Map<String, ? extends Object> options) {
        return null;
    }
}
