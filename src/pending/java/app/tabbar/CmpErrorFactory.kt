package app.tabbar

import app.advertising.error.ErrorBuilder
import app.advertising.error.LmdError
import app.error.ContentUnavailableError
import app.navigation2.ErrorFactory
import app.source.BackSource
import keyvalue.KeyValue

class CmpErrorFactory : ErrorFactory {

    override fun createConfigRepository(keyValue: KeyValue?) = BackSource(keyValue)

    override fun createError81(errorBuilder: ErrorBuilder, lmdError: LmdError?): ContentUnavailableError {
        return ContentUnavailableError(errorBuilder, 81, hashMapOf("lmd_error_underlying_error_key" to lmdError))
    }

    override fun createError82(errorBuilder: ErrorBuilder, lmdError: LmdError?): ContentUnavailableError {
        return ContentUnavailableError(errorBuilder, 82, hashMapOf("lmd_error_underlying_error_key" to lmdError))
    }

    override fun createError84(errorBuilder: ErrorBuilder, lmdError: LmdError?): ContentUnavailableError {
        return ContentUnavailableError(errorBuilder, 84, hashMapOf("lmd_error_underlying_error_key" to lmdError))
    }

    override fun createError80(errorBuilder: ErrorBuilder, lmdError: LmdError?): ContentUnavailableError {
        return ContentUnavailableError(errorBuilder, 80, hashMapOf("lmd_error_underlying_error_key" to lmdError))
    }

    override fun clear() {}

    override fun createError83(errorBuilder: ErrorBuilder, lmdError: LmdError?): ContentUnavailableError {
        return ContentUnavailableError(errorBuilder, 83, hashMapOf("lmd_error_underlying_error_key" to lmdError))
    }

}
