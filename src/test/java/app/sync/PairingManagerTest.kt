/*
 * Checks that PairingManager makes a six-digit pair code and a device id, and that a second
 * instance on the same context reads both back unchanged. It also checks that acceptSession throws
 * IllegalArgumentException for a malformed secret and leaves sessionGeneration at 0. A valid
 * secret then raises the generation to 1.
 */
package app.sync

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class PairingManagerTest {
    private val context: Application = ApplicationProvider.getApplicationContext()

    @Test
    fun makesAndKeepsASixDigitCodeAndRefusesABadSessionSecret() {
        val first = PairingManager(context)
        assertTrue(first.key.value.matches(Regex("\\d{6}")))
        val again = PairingManager(context)
        assertEquals(first.key.value, again.key.value)
        assertEquals(first.deviceId, again.deviceId)

        // The secret must be 64 lowercase hex characters.
        assertThrows(IllegalArgumentException::class.java) { again.acceptSession("", "g".repeat(64), 1) }
        // 63 characters fail on length alone, even though every character is valid hex.
        assertThrows(IllegalArgumentException::class.java) { again.acceptSession("", "a".repeat(63), 1) }
        assertEquals(0L, again.sessionGeneration)
        again.acceptSession("", "a".repeat(64), 1)
        assertEquals(1L, again.sessionGeneration)
    }
}
