/*
 * Groups unrelated helpers: SQL fragment builders, a Dagger activity injector, a script that sets
 * a webview state flag, and primitives for a chained hash table whose buckets sit in a byte, short
 * or int array. In that table, bucket slots and next links store an entry index plus one, so zero
 * means empty, and the bits of each next value above the mask hold the upper hash bits for a quick
 * comparison. newHashTableArray and computeTableCapacity size the table, readEntry and writeEntry
 * hide the array type, and findEntry walks and unlinks a chain.
 */
package app.hash

import android.app.Activity
import android.text.TextUtils
import androidx.appcompat.view.a_2
import androidx.compose.foundation.layout.o_2
import com.android.billingclient.api.l0_2
import com.android.billingclient.api.w_2
import dagger.internal.Preconditions
import debug.DebugConfig
import dagger.android.HasAndroidInjector as d_2

object HashTableUtil: AuthUserState {

    fun debugCheckEmpty(s: String?) {
        if (DebugConfig.enabled) {
            TextUtils.isEmpty(s)
        }
    }

    /**
     * For table t and columns a and b this appends t.'a'=?,t.'b'=? with a comma only between
     * entries.
     */
    fun appendColumnEquals(
        builder: StringBuilder, table: String,
        columns: Array<String>
    ) {
        for (i in columns.indices) {
            val column = columns[i]
            builder.append(table).append(".'").append(column).append('\'').append("=?")
            if (i < columns.size - 1) {
                builder.append(',')
            }
        }
    }

    /**
     * After the builder from a_2.b, columns x and y add 'x','y') VALUES (?,?), so there is one
     * placeholder per column.
     */
    fun buildInsertSql(prefix: String, tableName: String, columns: Array<String>): String {
        val builder = a_2.b(prefix, tableName, " (")
        val numColumns = columns.size
        for (i in 0 until numColumns) {
            builder.append('\'').append(columns[i]).append('\'')
            if (i < numColumns - 1) {
                builder.append(',')
            }
        }
        builder.append(") VALUES (")
        for (i in columns.indices) {
            if (i < columns.size - 1) {
                builder.append("?,")
            } else {
                builder.append('?')
            }
        }
        builder.append(')')
        return builder.toString()
    }

    // The table uses the narrowest array type that can hold indices up to its size.
    fun newHashTableArray(size: Int): Any {
        // The upper bound is 1 shl 30, because shl binds looser than minus. For example, 300 is
        // rejected as not a power of two, and 1024 gives a ShortArray.
        return if (size < 2 || size > 1 shl Int.SIZE_BITS - 2 || Integer.highestOneBit(size) != size) {
            throw IllegalArgumentException(o_2.a(52, "must be power of 2 between 2^1 and 2^30: ", size))
        } else {
            if (size <= 256) {
                ByteArray(size)
            } else if (size <= 65536) {
                ShortArray(size)
            } else {
                IntArray(size)
            }
        }
    }

    /**
     * Throws NullPointerException for a null activity and RuntimeException when the Application
     * does not implement HasAndroidInjector.
     */
    fun injectActivity(activity: Activity?) {
        if (activity == null) {
            throw NullPointerException("activity")
        }
        val application = activity.application
        if (application is d_2) {
            val injectorOwner = application as d_2
            val androidInjector = injectorOwner.androidInjector()
            Preconditions.checkNotNull(
                androidInjector,
                "%s.androidInjector() returned null",
                injectorOwner.javaClass
            )
            androidInjector.inject(activity)
        } else {
            throw RuntimeException(
                String.format(
                    "%s does not implement %s",
                    application!!.javaClass.canonicalName,
                    d_2::class.java.canonicalName
                )
            )
        }
    }

    /**
     * The typeof guard makes the script do nothing on pages without window.lmd.setWebviewState.
     * state is inserted between single quotes as given.
     */
    fun webviewStateScript(state: String, value: Boolean): String {
        val booleanValue = if (value) "true" else "false"

        val script = """
        if (typeof (window.lmd || {}).setWebviewState === 'function') {
            window.lmd.setWebviewState('${state}', ${booleanValue});
        }
    """
        return script
    }

    /**
     * Takes the bits of base outside mask and of bits inside it. For example, base 1100, bits 0011
     * and mask 0101 give 1000 or 0001, which is 1001.
     */
    fun mergeMaskedBits(base: Int, bits: Int, mask: Int): Int {
        return base and mask.inv() or (bits and mask)
    }

    fun entrySize(size: Int): Int {
        // Below 32 each slot counts 4, otherwise 2. So size 10 gives 44 and size 40 gives 82.
        val numberOfInts = if (size < 1 shl 5) 4 else 2
        return (size + 1) * numberOfInts
    }

    // Unlinks the matching entry from its bucket chain and returns its index, or -1 if absent.
    fun findEntry(
        key: Any?,
        value: Any?,
        mask: Int,
        hashTable: Any?,
        next: IntArray,
        keys: Array<Any?>,
        values: Array<Any?>?
    ): Int {
        val hash = w_2.i(key)
        val index = hash and mask
        var entry = readEntry(index, hashTable)

        if (entry == 0) {
            return -1
        }

        val hashMask = mask.inv()
        // The hash bits above the mask are compared against the high part of each next value
        // before any key check.
        val hashBits = hash and hashMask
        var lastEntry = -1

        do {
            val effectiveEntry = entry - 1

            val nextEntry = next[effectiveEntry]
            if (nextEntry and hashMask == hashBits &&
                l0_2.a(key, keys[effectiveEntry]) &&
                (values == null || l0_2.a(value, values[effectiveEntry]))
            ) {
                val nextIndex = nextEntry and mask

                // Removing the chain head rewrites the bucket slot. Otherwise only the low masked
                // bits of the predecessor's link are replaced, and its stored hash bits are kept.
                if (lastEntry == -1) {
                    writeEntry(index, nextIndex, hashTable)
                } else {
                    next[lastEntry] = mergeMaskedBits(next[lastEntry], nextIndex, mask)
                }

                return effectiveEntry
            }

            val keyFromNext = nextEntry and mask

            // A zero link ends the chain without a match.
            if (keyFromNext == 0) {
                return -1
            }

            lastEntry = effectiveEntry
            entry = keyFromNext

        } while (true)
    }


    fun readEntry(index: Int, hashTable: Any?): Int {
        // Byte and short slots are read as unsigned, so stored values up to 255 and 65535 come
        // back intact.
        return when (hashTable) {
            is ByteArray -> hashTable[index].toInt() and 0xFF
            is ShortArray -> hashTable[index].toInt() and 0xFFFF
            else -> (hashTable as IntArray)[index]
        }
    }

    fun writeEntry(index: Int, value: Int, hashTable: Any?) {
        when (hashTable) {
            is ByteArray -> hashTable[index] = value.toByte()
            is ShortArray -> hashTable[index] = value.toShort()
            else -> (hashTable as IntArray)[index] = value
        }
    }

    /**
     * Returns a power of two above expectedSize, at least 4. For example, 5 gives minCapacity 6,
     * highestOneBit 4, and since 6 > 4 the result is 8. For 0, minCapacity 2 stays 2 and becomes
     * 4.
     */
    fun computeTableCapacity(expectedSize: Int): Int {

        val minCapacity = Math.max(expectedSize + 1, 2)


        val potentialCapacity = Integer.highestOneBit(minCapacity)


        val finalCapacity = if (minCapacity > (potentialCapacity * 1.0).toInt()) {

            val nextPowerOfTwo = potentialCapacity shl 1

            // If doubling overflows to zero or a negative value, the result is capped at 1 shl 30.
            if (nextPowerOfTwo <= 0) 1073741824 else nextPowerOfTwo
        } else {

            potentialCapacity
        }


        return Math.max(4, finalCapacity)
    }

}
