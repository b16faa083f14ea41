/*
 * Final identifier-based error domain whose constructor passes the given identifier straight to
 * the base constructor.
 */
package app.magazine.error;

import androidx.compose.runtime.internal.StabilityInferred;

import app.advertising.error.IdentifierErrorDomain;

@StabilityInferred(parameters = 0)
public final class StateFailure extends IdentifierErrorDomain {
    public StateFailure(String identifier) {
        super(identifier);
    }
}
