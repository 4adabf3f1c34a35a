package app.datastore

import app.sync.PairingManager

/**
 * Releases this TV from its club tablet: the venue binding, table and session are forgotten and a
 * new pair code is made. Players and game history are kept.
 */
class ReleaseConnectionAction(
    private val pairing: PairingManager,
) : () -> Unit {
    override fun invoke() {
        val code = pairing.generatePairCode()
        synchronized(pairing) {
            check(
                pairing.prefs.edit()
                    .remove("venue_id")
                    .remove("table_id")
                    .remove("venue_secret")
                    .remove("table_name")
                    .remove("pair_request")
                    .remove("pair_cursor")
                    .remove("session_generation")
                    .putString("pair_code", code)
                    .commit(),
            ) { "Could not release the TV connection." }
            pairing.key.value = code
        }
        pairing.onSecretChanged?.invoke()
    }
}
