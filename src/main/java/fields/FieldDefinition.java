package fields;

/** The definition of a form field. */
public final class FieldDefinition {
    /** The kind of a form field; no value of it is read yet. */
    public enum Type {
    }
}
