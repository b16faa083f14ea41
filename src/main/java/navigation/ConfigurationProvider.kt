package navigation

import app.advertising.error.ErrorBuilder
import app.advertising.error.LmdError
import keyvalue.KeyValue

/**
 * What the route controller needs from the application: the resolution of the analytics source of the
 * screens, the errors reported when a navigation fails, and the clean-up that follows such a failure.
 */
interface ConfigurationProvider {

    /** Resolves the analytics source [keyValue] of a screen; without one, the default source. */
    fun resolve(keyValue: KeyValue?): KeyValue

    /** Cleans up the navigation state after a failed navigation. */
    fun cleanUp()

    /** Error reported when the root tabs cannot be set, wrapping [underlyingError] when there is one. */
    fun errorForSetRootTabs(errorBuilder: ErrorBuilder, underlyingError: LmdError?): LmdError

    /** Error reported when a tab cannot be selected, wrapping [underlyingError] when there is one. */
    fun errorForSelectTab(errorBuilder: ErrorBuilder, underlyingError: LmdError?): LmdError

    /** Error reported when a fragment route cannot be shown, wrapping [underlyingError] when there is one. */
    fun errorForNavigateToFragment(errorBuilder: ErrorBuilder, underlyingError: LmdError?): LmdError

    /** Error reported when a dialog route cannot be shown, wrapping [underlyingError] when there is one. */
    fun errorForShowDialog(errorBuilder: ErrorBuilder, underlyingError: LmdError?): LmdError

    /** Error reported when the navigation to a tab fails, wrapping [underlyingError] when there is one. */
    fun errorForNavigateToTab(errorBuilder: ErrorBuilder, underlyingError: LmdError?): LmdError
}
