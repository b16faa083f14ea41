/*
 * Contract that produces a payload map, either from two input maps or from a list of keys.
 */
package analytics.payload;

import java.util.List;
import java.util.Map;

public interface PayloadBuilder {

    Map<String, Object> buildPayload(Map<String, ? extends Object> params, Map<String, ? extends Object> payloadKeys);

    Map<String, Object> buildFromKeys(List<String> payload);
}
