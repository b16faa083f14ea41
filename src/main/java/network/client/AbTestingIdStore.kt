/*
 * Supplies an A/B testing id for this install: on first read it picks a random value from 1 to
 * 1000 and stores it in shared preferences, so later reads return the same id.
 */
package network.client

import android.content.SharedPreferences

class AbTestingIdStore(private val sharedPreferences: SharedPreferences) : AbTestingIdProvider {

    override fun getAbTestingId(): Int {
        // A stored value of -1 means no id has been saved yet; the random range never produces it.
        var abTestingId: Int = sharedPreferences.getInt(AB_TESTING_ID, -1)
        if (abTestingId == -1) {
            abTestingId = DEFAULT_AB_TESTING_ID.random()
            sharedPreferences.edit().putInt(AB_TESTING_ID, abTestingId).apply()
        }
        return abTestingId
    }

    companion object {

        const val AB_TESTING_ID = "ab_testing_id"

        private val DEFAULT_AB_TESTING_ID = 1..1000
    }
}
