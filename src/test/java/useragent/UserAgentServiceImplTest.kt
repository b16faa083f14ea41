package useragent

import android.os.Build
import device.DeviceInfo
import network.client.AbTestingIdProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

// The User-Agent tells the servers whether the user has access (free or premium conf and content)
@RunWith(RobolectricTestRunner::class)
class UserAgentServiceImplTest {

    @Test
    fun userAgentSaysFreeUntilThePremiumAccessIsSet() {
        val service = UserAgentServiceImpl(
            DeviceInfo(RuntimeEnvironment.getApplication()),
            object : AbTestingIdProvider {
                // A fixed id, shown in the agent as "ABTest 7".
                override fun getAbTestingId() = 7
            }
        )
        // The device part comes from Build, the same in both agents.
        val device = "Android/${Build.VERSION.RELEASE}/${Build.VERSION.SDK_INT} (phone; ${Build.MODEL})"

        // Free until setPremium(true); only that word changes.
        assertEquals("TLR/4.3.5 (free; fr; ABTest 7) $device", service.getUserAgent())
        service.setPremium(true)
        assertEquals("TLR/4.3.5 (premium; fr; ABTest 7) $device", service.getUserAgent())
    }
}
