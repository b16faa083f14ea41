/*
 * A final subclass of IdentifierErrorDomain whose only constructor hands its string straight to
 * the superclass.
 */
package app.error;

import androidx.compose.runtime.internal.StabilityInferred;

import app.advertising.error.IdentifierErrorDomain;

@StabilityInferred(parameters = 0)
public final class NamedState extends IdentifierErrorDomain {
    public NamedState(String str) {
        super(str);
    }
}
