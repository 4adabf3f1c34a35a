/*
 * Loads or creates this device's id and pairing code in the "lan_pairing_prefs" preferences and
 * publishes the code through a StateFlow. Any id or code made during construction is written back
 * at once with apply. The getters read venue, table and session values straight from the same
 * preferences. acceptSession checks a new venue secret and generation, commits them, and calls
 * onSecretChanged when the secret differs from the stored one.
 */
package app.sync;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Pattern;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class PairingManager {

    /**
     * Holds the current pairing code; channel is its read-only view for observers.
     */
    public final MutableStateFlow<String> key;

    public final SharedPreferences prefs;

    public final SecureRandom random = new SecureRandom();

    public final String deviceId;

    public final StateFlow<String> channel;
    /**
     * Invoked from acceptSession only after a committed secret differs from the previous one; may
     * be null.
     */
    public Function0 onSecretChanged;

    public PairingManager(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("lan_pairing_prefs", 0);
        this.prefs = prefs;
        String deviceId = prefs.getString("device_id", null);
        // A stored id that comes back empty from trim is replaced by a fresh UUID, which is
        // saved at once.
        if (deviceId != null) {
            String dev = StringsKt.trim((CharSequence) deviceId).toString();
            if (dev != null && dev.length() > 0) {
                deviceId = dev;
            } else {
                deviceId = null;
            }
            if (deviceId == null) {
                deviceId = UUID.randomUUID().toString();
                this.prefs.edit().putString("device_id", deviceId).apply();
                Intrinsics.checkNotNullExpressionValue(deviceId, "also(...)");
            }
        } else {
            deviceId = UUID.randomUUID().toString();
            this.prefs.edit().putString("device_id", deviceId).apply();
            Intrinsics.checkNotNullExpressionValue(deviceId, "also(...)");
        }
        this.deviceId = deviceId;
        String existing = this.prefs.getString("pair_code", null);
        String code = null;
        if (existing != null) {
            // A stored code that normalizes to something non-empty is used in its normalized form
            // but not written back. For example, "ab-12 cd" in storage becomes "AB12CD" in key
            // while the preferences keep the original. An empty result is replaced by a new code,
            // which is saved.
            String normalized = normalizePairCode(existing);
            if (normalized.length() > 0) {
                code = normalized;
            }
            if (code == null) {
                code = generatePairCode();
                this.prefs.edit().putString("pair_code", code).apply();
            }
        } else {
            String generated = generatePairCode();
            this.prefs.edit().putString("pair_code", generated).apply();
            code = generated;
        }
        this.key = StateFlowKt.MutableStateFlow(code);
        this.channel = FlowKt.asStateFlow(this.key);
    }

    /**
     * Upper-cases with Locale.US, keeps only characters that Character.isLetterOrDigit accepts,
     * and keeps the first 12. So "ab-12 cd" becomes "AB12CD", and the result is never longer than
     * 12 characters.
     */
    public static String normalizePairCode(String raw) {
        String upper = raw.toUpperCase(Locale.US);
        Intrinsics.checkNotNullExpressionValue(upper, "toUpperCase(...)");
        StringBuilder sb = new StringBuilder();
        int len = upper.length();
        for (int i = 0; i < len; i++) {
            char c = upper.charAt(i);
            if (Character.isLetterOrDigit(c)) {
                sb.append(c);
            }
        }
        return StringsKt.take(sb.toString(), 12);
    }

    public final String generatePairCode() {
        // nextInt gives 0 to 999999 and %06d pads to six digits, so 4217 becomes "004217". The
        // result is always six digits and passes normalizePairCode unchanged.
        int value = this.random.nextInt(1000000);
        String formatted = String.format(Locale.US, "%06d", Arrays.copyOf(new Object[]{Integer.valueOf(value)}, 1));
        Intrinsics.checkNotNullExpressionValue(formatted, "format(...)");
        return formatted;
    }

    public final String getDeviceId() {
        return this.deviceId;
    }

    public final long getSessionGeneration() {
        return this.prefs.getLong("session_generation", 0L);
    }

    public final String getTableId() {
        // Each string getter returns "" when the key is absent or holds null.
        String s = this.prefs.getString("table_id", "");
        return s != null ? s : "";
    }

    public final String getTableName() {
        String s = this.prefs.getString("table_name", "");
        return s != null ? s : "";
    }

    public final String getVenueId() {
        String s = this.prefs.getString("venue_id", "");
        return s != null ? s : "";
    }

    public final String getVenueSecret() {
        String s = this.prefs.getString("venue_secret", "");
        return s != null ? s : "";
    }

    /**
     * A session saved for this table as JSON, which StartupRecoveryEffect lets take precedence over
     * its recovery. Nothing in this build stores one (the tablet's session is TabletSessionManager's
     * "session_json"), so it reads "".
     */
    public final String getSavedSessionJson() {
        String s = this.prefs.getString("saved_session_json", "");
        return s != null ? s : "";
    }

    public final synchronized void acceptSession(String venueId, String venueSecret, long generation) {
        // venueId must equal the stored venue id, the secret must be exactly 64 lowercase hex
        // characters, and generation must be positive. Otherwise IllegalArgumentException is
        // thrown before anything is written.
        if (!(Intrinsics.areEqual(venueId, getVenueId()) && Pattern.compile("[a-f0-9]{64}").matcher(venueSecret).matches() && generation > 0)) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        long current = this.prefs.getLong("session_generation", 0L);
        // Only a newer generation, or the same generation with the same secret, is accepted
        if (generation <= current && !(generation == current && Intrinsics.areEqual(venueSecret, getVenueSecret()))) {
            throw new IllegalArgumentException("A newer tablet controls this TV.".toString());
        }
        // Taken before the write, because getVenueSecret would return the new value afterward.
        boolean secretChanged = !Intrinsics.areEqual(venueSecret, getVenueSecret());
        // commit writes synchronously and returns false on failure, which throws
        // IllegalStateException; the callback then does not run.
        if (!this.prefs.edit().putString("venue_secret", venueSecret).putLong("session_generation", generation).commit()) {
            throw new IllegalStateException("Check failed.".toString());
        }
        if (secretChanged) {
            Function0 callback = this.onSecretChanged;
            if (callback != null) {
                // Runs on the caller's thread while this object's lock is still held.
                callback.invoke();
            }
        }
    }
}
