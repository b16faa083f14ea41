/*
 * Declares two conversions: one turns a value into a named target format using an event name and
 * attributes, the other builds an insertion-ordered map from them.
 */
package app.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Converts values into another format.
 */
public interface ValueMapper {

    Object convert(String event,
                   Object originalValue,
                   Map<String, ? extends Object> attributes,
                   String toFormat);

    LinkedHashMap<String, Object> convertToMap(Map attributes,
                               Object originalValue,
                               Map columnType,
                               String event);
}
