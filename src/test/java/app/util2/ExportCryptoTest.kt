/*
 * Checks that ExportCrypto.verifyLegacyExportPermit throws IllegalArgumentException for a permit
 * whose signature does not verify against the given key. The permit is three base64url parts
 * joined by dots: header, claims and signature.
 */
package app.util2

import android.app.Application
import android.util.Base64
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.json.JSONObject
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class ExportCryptoTest {
    private val key = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAxikM2iJhrMNqJQhCScrlNvHTy7meCGrorO4SzUZ/fnHF5ZVDd9/Brv0fHfekZt/FAOuplgOnA2gXe5nEG+QO5SSH58L507Ix+7kwg8oQ8f7uq8k3wIig+a+x0aj/4inDz4OzF34c/o6MKWXZs8FrzqluIzktYNgAcBrP4vqtUD2CP5pu1nqHi1xyjNl/8ZH9SBS+Cawq6XNxQ2z77+PFx5uD5n0DGUDhKVLBp+XR1KbTphIPQefd6oslDAtv2Kszf90zz6KLMBB3qQZDW2hzvyS1HxJUTmimAyAc2idAbA4TsbPnqCLLeFqwZI+cTXM4ljgRjnNs1uBAqblaJcEQdwIDAQAB"

    /**
     * Encodes a JSON object as one base64 part that is URL-safe, unwrapped and unpadded, which is
     * the form each dotted segment of the permit takes.
     */
    private fun part(json: JSONObject) =
        Base64.encodeToString(json.toString().toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)

    @Test
    fun refusesAPermitWithABadSignature() {
        // Claims that would pass every other check; only the signature is wrong.
        val claims = JSONObject().put("iss", "cuebridge").put("aud", "cuebridge-apps")
            .put("purpose", "tablet-legacy-export").put("venue", "v").put("device", "d").put("nonce", "n")
            .put("iat", 1000).put("exp", 1030)
        // The signature part is 256 repeated filler bytes, so it is sized like a signature but is
        // not computed over the header and claims.
        val permit = part(JSONObject().put("alg", "RS256")) + "." + part(claims) + "." +
            Base64.encodeToString(ByteArray(256) { 7 }, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
        assertThrows(IllegalArgumentException::class.java) {
            ExportCrypto.verifyLegacyExportPermit(permit, "v", "d", "n", key)
        }
    }
}
