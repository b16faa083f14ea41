/*
 * A final FieldValue subclass that adds nothing. One constructor forwards a field type, an option
 * list and content, and the other wraps an existing FieldValue.
 */
package app.forms.values;

import fields.FieldDefinition;

import values.FieldValue;

import java.util.List;

public final class ChoiceFieldValue extends FieldValue {
              public ChoiceFieldValue(FieldDefinition.Type type, List options, String content) {
                super(type, options, content);
              }

              public ChoiceFieldValue(FieldValue internalFormElement) {
                super(internalFormElement);
              }
            }
