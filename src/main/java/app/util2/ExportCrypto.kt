/*
 * Encrypts an export string with a fresh AES-256-GCM key that is itself encrypted with RSA-OAEP,
 * and checks RS256-signed permits before returning their JSON payload. verifyPermit checks the
 * header, the signature, fixed and caller-supplied claims, and the lifetime, in that order.
 * verifyLegacyExportPermit only fixes the purpose. Each check uses require, so a failed check
 * throws IllegalArgumentException.
 */
package app.util2

import android.util.Base64

import java.security.KeyFactory
import java.security.SecureRandom
import java.security.Signature
import java.security.interfaces.RSAPublicKey
import java.security.spec.X509EncodedKeySpec

import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

import org.json.JSONObject

object ExportCrypto {
    // AES-GCM with a random 12-byte IV; the random AES key is wrapped with a 2048-bit RSA public key
    @JvmStatic
    fun encryptExport(data: String, publicKey: String): JSONObject {
        val key = KeyFactory.getInstance("RSA")
            .generatePublic(X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT))) as RSAPublicKey
        // Any other key size throws before any key material is generated.
        require(key.modulus.bitLength() == 2048)
        // 32 random bytes give an AES-256 key, and each call makes a new one.
        val aesKey = ByteArray(32)
        SecureRandom().nextBytes(aesKey)
        val keyCipher = Cipher.getInstance("RSA/ECB/OAEPWithSHA-1AndMGF1Padding")
        keyCipher.init(Cipher.ENCRYPT_MODE, key)
        val iv = ByteArray(12)
        SecureRandom().nextBytes(iv)
        val dataCipher = Cipher.getInstance("AES/GCM/NoPadding")
        dataCipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(aesKey, "AES"), GCMParameterSpec(128, iv))
        // A decryptor must pass the same AAD bytes, or GCM tag verification fails.
        dataCipher.updateAAD("legacy-tv-export".toByteArray())
        // doFinal appends the 128-bit tag to the ciphertext, and all four fields are base64
        // without line breaks.
        return JSONObject()
            .put("version", 1)
            .put("iv", Base64.encodeToString(iv, Base64.NO_WRAP))
            .put("data", Base64.encodeToString(dataCipher.doFinal(data.toByteArray()), Base64.NO_WRAP))
            .put("key", Base64.encodeToString(keyCipher.doFinal(aesKey), Base64.NO_WRAP))
    }

    // Checks an RS256-signed JWT-style permit and returns its payload
    @JvmStatic
    fun verifyPermit(
        permit: String,
        venue: String,
        device: String,
        nonce: String,
        publicKey: String,
        purpose: String,
    ): JSONObject {
        // Bounds the input before any decoding or parsing.
        require(permit.length < 8000)
        val parts = permit.split('.')
        require(parts.size == 3)

        fun decode(part: String): ByteArray =
            Base64.decode(part, Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)

        // Header and payload are unpadded base64url JSON, and a missing alg throws JSONException.
        val header = JSONObject(String(decode(parts[0])))
        require(header.getString("alg") == "RS256")

        val key = KeyFactory.getInstance("RSA")
            .generatePublic(X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)))
        val verifier = Signature.getInstance("SHA256withRSA")
        verifier.initVerify(key)
        // The signature covers the encoded header and payload text as received, not their decoded
        // bytes.
        verifier.update("${parts[0]}.${parts[1]}".toByteArray())
        require(verifier.verify(decode(parts[2])))

        val payload = JSONObject(String(decode(parts[1])))
        // Missing claims throw JSONException, and differing ones throw IllegalArgumentException.
        require(
            payload.getString("iss") == "cuebridge" &&
                payload.getString("aud") == "cuebridge-apps" &&
                payload.getString("purpose") == purpose
        )
        require(
            payload.getString("venue") == venue &&
                payload.getString("device") == device &&
                payload.getString("nonce") == nonce
        )
        // The permit may be valid for at most one minute
        val lifetime = payload.getLong("exp") - payload.getLong("iat")
        // Example: iat 1000 with exp 1060 gives 60 and passes, while exp 1061 gives 61 and exp
        // 1000 gives 0, and both are rejected.
        require(lifetime in 1L..60L)
        return payload
    }

    /**
     * Fixes the purpose claim to tablet-legacy-export.
     */
    @JvmStatic
    fun verifyLegacyExportPermit(
        permit: String,
        venue: String,
        device: String,
        nonce: String,
        publicKey: String,
    ): JSONObject = verifyPermit(permit, venue, device, nonce, publicKey, "tablet-legacy-export")
}
