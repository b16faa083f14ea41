/*
 * Forwards its three constructor arguments unchanged to NamedAnnotation and adds no members of its
 * own.
 */
package app.annotations.types;

import com.pspdfkit.internal.j0_2;

public abstract class AbstractNamedAnnotation extends NamedAnnotation {

  public AbstractNamedAnnotation(j0_2 internalAnnotation, boolean fromAcroForm, String name) {
    super(internalAnnotation, fromAcroForm, name);
  }
}
