/*
 * Final error-domain subtype that adds no members to its base class.
 */
package app.magazine.error;

import androidx.compose.runtime.internal.StabilityInferred;

import app.advertising.error.ErrorDomain;

@StabilityInferred(parameters = 0)
public final class DefaultState extends ErrorDomain {
}
