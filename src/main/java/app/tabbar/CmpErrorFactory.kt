/*
 * Implements ConfigurationProvider by turning a key value into a BackSource and turning each
 * failed tab-bar navigation step into a ContentUnavailableError. Each step (set root tabs, select
 * tab, navigate to fragment, show dialog, navigate to tab) gets its own numeric code from 80 to
 * 84. All of them store the LmdError they receive in a map under one shared key.
 */
package app.tabbar

import app.advertising.error.ErrorBuilder
import app.advertising.error.LmdError
import app.error.ContentUnavailableError
import navigation.ConfigurationProvider
import app.source.BackSource
import keyvalue.KeyValue

class CmpErrorFactory : ConfigurationProvider {

    override fun resolve(keyValue: KeyValue?) = BackSource(keyValue)

    override fun errorForSelectTab(errorBuilder: ErrorBuilder, lmdError: LmdError?): ContentUnavailableError {
        // lmdError may be null, and it is put into the map as is, so the map can hold a null value
        // under the key.
        return ContentUnavailableError(errorBuilder, 81, hashMapOf("lmd_error_underlying_error_key" to lmdError))
    }

    override fun errorForNavigateToFragment(errorBuilder: ErrorBuilder, lmdError: LmdError?): ContentUnavailableError {
        return ContentUnavailableError(errorBuilder, 82, hashMapOf("lmd_error_underlying_error_key" to lmdError))
    }

    override fun errorForNavigateToTab(errorBuilder: ErrorBuilder, lmdError: LmdError?): ContentUnavailableError {
        return ContentUnavailableError(errorBuilder, 84, hashMapOf("lmd_error_underlying_error_key" to lmdError))
    }

    override fun errorForSetRootTabs(errorBuilder: ErrorBuilder, lmdError: LmdError?): ContentUnavailableError {
        return ContentUnavailableError(errorBuilder, 80, hashMapOf("lmd_error_underlying_error_key" to lmdError))
    }

    /**
     * No state is held, so there is nothing to release.
     */
    override fun cleanUp() {}

    override fun errorForShowDialog(errorBuilder: ErrorBuilder, lmdError: LmdError?): ContentUnavailableError {
        return ContentUnavailableError(errorBuilder, 83, hashMapOf("lmd_error_underlying_error_key" to lmdError))
    }

}
