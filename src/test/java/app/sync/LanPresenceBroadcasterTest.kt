/*
 * Starts the LAN presence responder over a PairingManager and acts as a controller. It sends a
 * JSON discovery datagram to UDP port 53722 on loopback and parses the JSON reply. The reply must
 * carry the expected app tag, this device's id, the current pair code and port 8092. The
 * broadcaster is stopped in finally, so it stops even when an assertion fails.
 */
package app.sync

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.SocketTimeoutException

/**
 * The test runs with a plain Application as its context.
 */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class LanPresenceBroadcasterTest {
    @Test
    fun answersADiscoveryDatagramOnLoopback() {
        val context: Application = ApplicationProvider.getApplicationContext()
        val pairing = PairingManager(context)
        val broadcaster = LanPresenceBroadcaster(pairing, context)
        broadcaster.start()
        try {
            DatagramSocket().use { socket ->
                socket.soTimeout = 500
                val ask = JSONObject().put("app", "mivivex-controller").put("action", "discover").toString().toByteArray()
                val buffer = ByteArray(1024)
                val reply = DatagramPacket(buffer, buffer.size)
                var answered = false
                // The responder binds on its own coroutine; ask again until it answers.
                repeat(20) {
                    // repeat cannot break, so once answered the remaining iterations return at
                    // once.
                    if (answered) return@repeat
                    socket.send(DatagramPacket(ask, ask.size, InetAddress.getLoopbackAddress(), 53722))
                    answered = try { socket.receive(reply); true } catch (_: SocketTimeoutException) { false }
                }
                // reply.length limits decoding to the bytes received, not the whole 1024-byte
                // buffer.
                val announcement = JSONObject(String(reply.data, 0, reply.length))
                assertEquals("mivivex-main", announcement.getString("app"))
                assertEquals(pairing.deviceId, announcement.getString("device_id"))
                assertEquals(pairing.key.value, announcement.getString("pair_code"))
                assertEquals(8092, announcement.getInt("port"))
            }
        } finally {
            broadcaster.stop()
        }
    }
}
