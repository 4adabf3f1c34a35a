package com.mivivex.snooker

import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.ui2.AppDependencyFactory
import java.net.HttpURLConnection
import java.net.URL
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** The application as onCreate leaves it: the LAN server on 8092 behind the pair code. */
@RunWith(AndroidJUnit4::class)
class MiviVexAppTest {
    private val app = ApplicationProvider.getApplicationContext<MiviVexApp>()

    /**
     * Opens an HTTP connection on the loopback address. The pair-code header is sent only when a
     * code is given, so passing null tests a request made without it.
     */
    private fun get(path: String, pairCode: String?): HttpURLConnection =
        (URL("http://127.0.0.1:8092$path").openConnection() as HttpURLConnection).apply {
            pairCode?.let { setRequestProperty("x-mivivex-pair-code", it) }
        }

    @Test
    fun lanServerAnswersHealthWithThePairCodeOnly() {
        // The session store's current key serves as the pair code, and the server accepts it with
        // 200.
        val health = get("/health", app.getSessionStore().key.value)
        assertEquals(200, health.responseCode)
        assertFalse(JSONObject(health.inputStream.bufferedReader().readText()).getBoolean("license_active"))
        assertEquals(401, get("/health", null).responseCode)
    }

    @Test
    fun gatesReadTheServerTheApplicationStarted() {
        // Play (16) opens while the started server runs; start (17) and checkpoint (18) need a licence.
        assertEquals(listOf(true, false, false), (16..18).map { AppDependencyFactory(app, it)() })
    }

    @Test
    fun aRevokedCredentialLocksTheLicenceAtStart() {
        app.getSharedPreferences("snookerpilot_tv_license", 0).edit()
            .putBoolean("credential_revoked", true).putString("lease", "stored.lease.token").commit()
        // Runs onCreate again so that the start-up path reads the revoked flag just written; the
        // stored lease does not keep the licence unlocked.
        app.onCreate()
        assertEquals("locked", app.getSettings().state)
        assertTrue(app.getSettings().emergencyBlocked)
    }
}
