/*
 * Checks that LeaseStore, built over the licence SharedPreferences with a boot-id supplier,
 * refuses a lease whose signature does not verify and leaves a revoked, locked store as it was.
 * The test sets the revoked flag and the locked, emergency-blocked state by hand. It then offers a
 * lease whose venue and binding match, and afterwards checks both the in-memory state and the
 * stored preferences.
 */
package app.util2

import android.app.Application
import android.content.Context
import android.util.Base64
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.util.AppUtils
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class LeaseStoreTest {
    @Test
    fun refusesALeaseItsKeyDoesNotVerifyAndStaysLockedWhenRevoked() {
        val context: Application = ApplicationProvider.getApplicationContext()
        val prefs = context.getSharedPreferences("snookerpilot_tv_license", Context.MODE_PRIVATE)
        // commit writes synchronously, so the flag is already in the preferences when the store is
        // built.
        prefs.edit().putBoolean("credential_revoked", true).commit()
        val store = LeaseStore(prefs) { "boot-1" }
        // What the app's start does with a revoked credential, before any lease is offered.
        store.state = "locked"
        store.emergencyBlocked = true

        // The same binding goes into the lease claims and into acceptLease, so the claims and the
        // expected values agree.
        val binding = AppUtils.sha256Hex("venue-1", "secret")
        val token = unverifiableLease("venue-1", binding)
        assertFalse(store.acceptLease(token, "venue-1", binding, null, true))
        assertFalse(store.isValid())
        assertEquals("locked", store.state)
        assertTrue(store.lease.isBlank())
        // The refused token is never written under the lease key, and the revoked flag is still
        // set.
        assertNull(prefs.getString("lease", null))
        assertTrue(prefs.getBoolean("credential_revoked", false))
    }

    companion object {
        private fun part(bytes: ByteArray) = Base64.encodeToString(bytes, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)

        /** A lifetime lease whose claims would all pass, signed by no key the app trusts. */
        fun unverifiableLease(venue: String, binding: String): String {
            val claims = JSONObject().put("iss", "cuehall").put("aud", "cuehall-apps").put("revision", 1)
                .put("iat", 1_000).put("exp", 1_000).put("plan", "lifetime").put("state", "active")
                .put("venue", venue).put("binding", binding)
            return part(JSONObject().put("alg", "RS256").toString().toByteArray()) + "." +
                part(claims.toString().toByteArray()) + "." + part(ByteArray(256) { 1 })
        }
    }
}
