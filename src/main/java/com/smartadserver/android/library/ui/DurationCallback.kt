/*
 * Parses seconds into milliseconds stored in result[0], for example "2.5" becomes 2500 and
 * unparsable text becomes -1, then wakes one thread waiting on this callback.
 */
package com.smartadserver.android.library.ui

import com.smartadserver.android.library.util.SASUtil

class DurationCallback(val result: LongArray) : SASUtil.StringCallback {

	/**
	 * The callback's monitor must be held when notify is called, otherwise Java throws
	 * IllegalMonitorStateException.
	 */
	@Synchronized
	override fun onValue(s: String) {
		try {
			result[0] = (s.toDouble() * 1000).toLong()
		} catch (e: NumberFormatException) {
			result[0] = -1
		}

		(this as Object).notify()
	}
}
