package values;

import java.util.List;

import fields.FieldDefinition;

/** The value of a form field: its type, the options it offers and its current content. */
public class FieldValue {
    public final FieldDefinition.Type type;
    public final List options;
    public final String content;

    public FieldValue(FieldDefinition.Type type, List options, String content) {
        this.type = type;
        this.options = options;
        this.content = content;
    }

    public FieldValue(FieldValue other) {
        this(other.type, other.options, other.content);
    }
}
