/*
 * A contract for asking whether a form field can be cleared and for clearing it, each answered by
 * a boolean.
 */
package app.forms;

public interface FormFieldClearer {
    boolean canClearFormField ();

    boolean clearFormField ();
}
