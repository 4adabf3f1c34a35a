/*
 * Makes this device discoverable on the local network over UDP and through an
 * NsdServiceAdvertiser. start() creates the advertiser, takes a Wi-Fi multicast lock and launches
 * runResponder on an IO coroutine, which answers discovery requests arriving on listenPort.
 * sendBroadcast pushes the same announcement, unasked, to every broadcast address it can find on
 * broadcastPort, and posts the current key to the advertiser. stop() undoes start: it cancels the
 * job, posts cleanup, closes the shared socket and releases the lock. buildAnnouncement reads
 * pairingManager on every call, so each packet carries the key current at that moment.
 */
package app.sync

import android.content.Context
import android.net.wifi.WifiManager
import android.util.Log
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.Inet4Address
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.NetworkInterface
import java.net.SocketTimeoutException
import java.util.Collections
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.json.JSONObject

class LanPresenceBroadcaster(
    private val pairingManager: PairingManager,
    app: Context?,
) {
    private val context: Context? = app
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private var job: Job? = null
    private var notifier: NsdServiceAdvertiser? = null
    private var multicastLock: WifiManager.MulticastLock? = null
    /**
     * Volatile because the responder coroutine sets this field and stop() closes it from another
     * thread.
     */
    @Volatile private var socket: DatagramSocket? = null

    fun start() {
        // A second start while the responder is live does nothing, but after stop() clears job a
        // new start runs in full.
        if (job?.isActive == true) return
        notifier = NsdServiceAdvertiser(context, pairingManager.deviceId, controlPort)
        // Any failure in getting or acquiring the lock is swallowed, so the responder still starts
        // without it.
        runCatching {
            val wifi = context?.applicationContext?.getSystemService(Context.WIFI_SERVICE) as? WifiManager
            multicastLock = wifi?.createMulticastLock("mivivex-tv-presence")?.apply {
                // Not reference-counted, so the single release in stop() frees the lock however
                // many times it was acquired.
                setReferenceCounted(false)
                acquire()
            }
        }
        job = scope.launch {
            runResponder()
        }
    }

    fun stop() {
        job?.cancel()
        notifier?.let {
            it.mainHandler.post {
                it.cleanup()
            }
        }
        notifier = null
        // Closing the socket makes a blocked receive throw, so the responder ends without waiting
        // out its timeout.
        socket?.close()
        runCatching {
            multicastLock?.takeIf { it.isHeld }?.release()
        }
        job = null
    }

    internal suspend fun runResponder() {
        // Retry after a failure so the TV stays discoverable.
        while (coroutineContext.isActive) {
            try {
                DatagramSocket(null).use { localSocket ->
                    localSocket.reuseAddress = true
                    localSocket.bind(InetSocketAddress(listenPort))
                    // The 500 ms timeout bounds how long a cancelled loop takes to notice.
                    localSocket.soTimeout = 500
                    socket = localSocket
                    try {
                        while (coroutineContext.isActive) {
                            val buffer = ByteArray(1024)
                            val packet = DatagramPacket(buffer, buffer.size)
                            try {
                                localSocket.receive(packet)
                                val request = runCatching {
                                    JSONObject(String(packet.data, packet.offset, packet.length, Charsets.UTF_8))
                                }.getOrNull()
                                // Packets that do not parse (request is null) or are not a
                                // controller discover request are dropped without a reply.
                                if (request?.optString("app") != "mivivex-controller" ||
                                    request.optString("action") != "discover"
                                ) continue
                                val response = buildAnnouncement()
                                // The reply goes to the sender's own address and port, not to
                                // broadcastPort.
                                localSocket.send(
                                    DatagramPacket(response, response.size, packet.address, packet.port)
                                )
                            } catch (_: SocketTimeoutException) {
                                // The timeout lets the loop re-check for cancellation.
                            }
                        }
                    } finally {
                        // The identity check stops an older run that is still finishing from
                        // clearing a socket set by a newer run after a quick stop and start.
                        if (socket === localSocket) socket = null
                    }
                }
            } catch (error: CancellationException) {
                // Rethrown so that cancellation is not treated as a failure to retry.
                throw error
            } catch (error: Exception) {
                // When stop() closes the socket the loop ends here instead of logging and
                // rebinding.
                if (!coroutineContext.isActive) return
                Log.w("LanPresenceBroadcaster", "LAN discovery responder will retry: ${error.message}")
                delay(1_000)
            }
        }
    }

    internal fun sendBroadcast() {
        notifier?.let {
            val key = pairingManager.key.value
            it.mainHandler.post {
                it.refresh(key)
            }
        }
        val payload = buildAnnouncement()
        val targets = mutableListOf<InetAddress>()
        // The limited broadcast address is always a target, and each interface's directed
        // broadcast is added when it can be found.
        targets += InetAddress.getByName("255.255.255.255")
        runCatching {
            Collections.list(NetworkInterface.getNetworkInterfaces())
                .filter { it.isUp && !it.isLoopback }
                .flatMap { it.interfaceAddresses }
                .forEach { address ->
                    val directedBroadcast = address.broadcast ?: run {
                        val inetAddress = address.address
                        val prefixLength = address.networkPrefixLength.toInt()
                        // Prefixes 0, 31 and 32 are skipped.
                        if (inetAddress !is Inet4Address || prefixLength !in 1..30 || inetAddress.isLoopbackAddress) {
                            return@run null
                        }
                        val rawAddress = inetAddress.address
                        val value = rawAddress.fold(0L) { acc, byte -> (acc shl 8) or (byte.toLong() and 0xFF) }
                        val broadcastValue = value or ((1L shl (32 - prefixLength)) - 1L)
                        val broadcastBytes = ByteArray(4) { index ->
                            (broadcastValue shr (24 - index * 8)).toByte()
                        }
                        InetAddress.getByAddress(broadcastBytes)
                    }
                    if (directedBroadcast != null) targets += directedBroadcast
                }
        }
        // The reported and derived addresses can match the limited one or each other, so
        // duplicates are removed by their text form.
        val uniqueTargets = targets.distinctBy { it.hostAddress }
        DatagramSocket().use { broadcastSocket ->
            broadcastSocket.broadcast = true
            uniqueTargets.forEach { target ->
                runCatching {
                    broadcastSocket.send(DatagramPacket(payload, payload.size, target, broadcastPort))
                }
            }
        }
    }

    private fun buildAnnouncement(): ByteArray =
        JSONObject()
            .put("app", "mivivex-main")
            .put("device_id", pairingManager.deviceId)
            .put("pair_code", pairingManager.key.value)
            .put("ip", runCatching {
                // Takes the first non-loopback address with no colon, which is IPv4, in interface
                // order, and writes JSON null if there is none or the lookup fails.
                Collections.list(NetworkInterface.getNetworkInterfaces())
                    .flatMap { Collections.list(it.inetAddresses) }
                    .firstOrNull { address ->
                        address.hostAddress?.let { value ->
                            !address.isLoopbackAddress && !value.contains(":")
                        } == true
                    }
                    ?.hostAddress
            }.getOrNull() ?: JSONObject.NULL)
            .put("port", controlPort)
            .toString()
            .toByteArray(Charsets.UTF_8)

    private companion object {
        const val broadcastPort = 53721
        const val listenPort = 53722
        const val controlPort = 8092
    }
}
