/*
 * Holds one venue's license lease and decides whether it currently grants access. acceptLease
 * checks a three-part RS256 token against the embedded RSA key, its claims, the caller's venue,
 * binding and device and, for requested tokens, the current nonce; it then copies the claims into
 * the fields and persists an anchor to SharedPreferences. issueOffline instead sets a
 * never-expiring emergency state from a fixed code. isValid compares the injected elapsed clock
 * with trustedUntil. Trusted wall time carries across calls in one boot through the stored trusted
 * value, its elapsed reading and the boot id. All stateful public methods except getTier are
 * synchronized on the instance; a non-fresh acceptLease needs refreshNonce called less than a
 * minute before.
 */
package app.util2;

import android.content.SharedPreferences;
import android.util.Base64;

import kotlin.collections.ArraysKt;
import app.util.AppUtils;

import kotlin.jvm.functions.Function0;

import java.io.IOException;
import java.nio.charset.Charset;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.text.Charsets;
import kotlin.text.StringsKt;
import kotlin.ranges.RangesKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Result;

import kotlin.collections.IntIterator;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.IntRange;
import kotlin.collections.SetsKt;

import kotlin.jvm.internal.Intrinsics;


public final class LeaseStore {
    /**
     * Flags 11 combine the Android Base64 URL_SAFE, NO_WRAP and NO_PADDING flags, which lets the
     * token's header, payload and signature be decoded as written.
     */
    public static final byte[] decodeBase64(String str) {
        return Base64.decode(str, 11);
    }

    /**
     * A missing or non-array key yields an empty set; each element is read with getString, and
     * duplicates collapse, so ["t1","t2","t1"] gives {t1, t2}.
     */
    public static final Set readIdSet(String key, JSONObject json) throws JSONException {
        JSONArray array = json.optJSONArray(key);
        if (array == null) {
            return SetsKt.emptySet();
        }
        IntRange indices = RangesKt.until(0, array.length());
        // collectionSizeOrDefault uses the range's size here, so the list is sized to the array
        // length.
        ArrayList list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(indices, 10));
        IntIterator iterator = indices.iterator();
        while (iterator.hasNext()) {
            list.add(array.getString(iterator.nextInt()));
        }
        return CollectionsKt.toSet(list);
    }

    /**
     * Returns the cached nonce, replacing it only when blank or at least a minute old, because
     * force is false.
     */
    public static String currentNonce(LeaseStore store) throws IOException {
        return store.refreshNonce(false);
    }

    /**
     * Only revision, issued_at and emergency_blocked are restored from prefs; lease, venue and
     * binding start blank, so isValid is false until a lease is accepted or issued. A null prefs
     * is allowed and every read falls back to its default.
     */
    public LeaseStore(SharedPreferences sharedPrefs, Function0 bootIdSource) {
        Function0 elapsedSource = TimeSource.ELAPSED_REALTIME;
        Function0 wallSource = TimeSource.WALL_CLOCK;
        // RSA key that verifies the signature of lease tokens
        publicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAxikM2iJhrMNqJQhCScrlNvHTy7meCGrorO4SzUZ/fnHF5ZVDd9/Brv0fHfekZt/FAOuplgOnA2gXe5nEG+QO5SSH58L507Ix+7kwg8oQ8f7uq8k3wIig+a+x0aj/4inDz4OzF34c/o6MKWXZs8FrzqluIzktYNgAcBrP4vqtUD2CP5pu1nqHi1xyjNl/8ZH9SBS+Cawq6XNxQ2z77+PFx5uD5n0DGUDhKVLBp+XR1KbTphIPQefd6oslDAtv2Kszf90zz6KLMBB3qQZDW2hzvyS1HxJUTmimAyAc2idAbA4TsbPnqCLLeFqwZI+cTXM4ljgRjnNs1uBAqblaJcEQdwIDAQAB";
        this.clock = elapsedSource;
        this.prefs = sharedPrefs;
        this.trustedClock = wallSource;
        this.bootId = bootIdSource;
        this.nonce = "";
        this.lease = "";
        this.venue = "";
        this.binding = "";
        // The -1 default lets a first token with revision 0 pass the rollback check in
        // acceptLease.
        this.revision = sharedPrefs != null ? sharedPrefs.getLong("revision", -1L) : -1L;
        this.issuedAt = sharedPrefs != null ? sharedPrefs.getLong("issued_at", 0L) : 0L;
        this.emergencyBlocked = sharedPrefs != null ? sharedPrefs.getBoolean("emergency_blocked", false) : false;
        this.state = "unlicensed";
        this.plan = "none";
        this.tier = Limit.STARTER;
    }

    /**
     * trustedUntil is a deadline on the elapsed clock, not on wall time; Long.MAX_VALUE never
     * passes.
     */
    public final synchronized boolean isValid() {
        return (Intrinsics.areEqual(this.state, "active") || Intrinsics.areEqual(this.state, "emergency")) && ((Number) this.clock.invoke()).longValue() < this.trustedUntil;
    }

    /**
     * areEqual treats two nulls as equal, so a lease accepted with a null device matches only a
     * null expectedDevice.
     */
    public final synchronized boolean matchesBinding(String expectedVenue, String expectedBinding, String expectedDevice) {
        return !StringsKt.isBlank(this.lease) && Intrinsics.areEqual(this.venue, expectedVenue) && Intrinsics.areEqual(this.binding, expectedBinding) && Intrinsics.areEqual(this.device, expectedDevice);
    }

    public final synchronized String getLease() {
        return this.lease;
    }

    public final synchronized Long getRemaining() {
        // Advances the stored trusted wall time by the elapsed clock since acceptance: trusted
        // 1,000,000, lastClock 5,000 and clock 8,000 give 1,003,000.
        return StringsKt.isBlank(this.lease) ? null : Long.valueOf(this.trusted + ((Number) this.clock.invoke()).longValue() - this.lastClock);
    }

    public final Limit getTier() {
        return this.tier;
    }

    public final synchronized String refreshNonce(boolean force) throws IOException {
        // A new nonce is made when forced, blank, or at least 60000 ms old on the elapsed clock;
        // otherwise the same value is returned.
        if (force || StringsKt.isBlank(this.nonce) || ((Number) this.clock.invoke()).longValue() - this.nonceTime >= 60000) {
            byte[] randomBytes = new byte[32];
            new SecureRandom().nextBytes(randomBytes);
            // The 32 random bytes are joined with no separator by HexFormatter.SECONDARY; limit -1
            // means no truncation.
            this.nonce = ArraysKt.joinToString(randomBytes, "", "", "", -1, "...", HexFormatter.SECONDARY);
            // nonceTime anchors the one-minute answer window and the trusted-time estimate in
            // acceptLease.
            this.nonceTime = ((Number) this.clock.invoke()).longValue();
        }
        return this.nonce;
    }

    /**
     * Only two fixed codes map to a tier; any other code, a disabled state, a blank venue or
     * binding, or too many tables or devices returns false before any field changes.
     */
    public final synchronized boolean issueOffline(String code, String venue, String binding, Set tables, Set devices, String device) throws IOException, JSONException {
        Limit limit;
        if (Intrinsics.areEqual(code, "16057")) {
            limit = Limit.UNLIMITED;
        } else if (Intrinsics.areEqual(code, "16056")) {
            limit = Limit.STARTER;
        } else {
            limit = null;
        }
        if (limit == null) {
            return false;
        }
        if (Intrinsics.areEqual(this.state, "disabled") || StringsKt.isBlank(venue) || StringsKt.isBlank(binding)) {
            return false;
        }
        Number maxSeats = limit.getMaxSeats();
        // A null seat cap means the tier has no limit on tables or devices.
        if (maxSeats != null) {
            int intValue = maxSeats.intValue();
            if (tables.size() > intValue || devices.size() > intValue) {
                return false;
            }
        }
        // A device that is given, on a non-unlimited tier, and not in devices leaves the state
        // unlicensed, so the final isValid returns false even though the other fields are set.
        this.state = (device == null || limit == Limit.UNLIMITED || devices.contains(device)) ? "emergency" : "unlicensed";
        this.emergencyBlocked = false;
        this.billingStatus = null;
        this.trialEnd = null;
        this.plan = "lifetime";
        this.tier = limit;
        this.entitled = true;
        this.superadmin = true;
        this.onlineUntil = 0L;
        AppUtils appUtils = Limit.appUtils;
        this.tableIds = tables;
        this.deviceIds = devices;
        // Long.MAX_VALUE means the offline state never expires by time.
        this.trustedUntil = Long.MAX_VALUE;
        byte[] secret = new byte[32];
        new SecureRandom().nextBytes(secret);
        // The random suffix makes the lease non-blank, so matchesBinding succeeds for the venue,
        // binding and device given here.
        this.lease = "offline:".concat(ArraysKt.joinToString(secret, "", "", "", -1, "...", HexFormatter.SECONDARY));
        this.venue = venue;
        this.binding = binding;
        this.device = device;
        // A null device is stored as an empty string in the persisted record.
        JSONObject offline = new JSONObject().put("code", code).put("venue", venue).put("binding", binding).put("device", device == null ? "" : device).put("table_ids", new JSONArray(CollectionsKt.toList((Iterable) tables))).put("devices", new JSONArray(CollectionsKt.toList((Iterable) devices)));
        SharedPreferences store = this.prefs;
        if (store != null) {
            // commit writes synchronously and its result is ignored; clearing credential_revoked
            // and emergency_blocked goes together with storing the offline record.
            SharedPreferences.Editor editor = store.edit();
            if (editor != null) {
                SharedPreferences.Editor withoutRevoked = editor.remove("credential_revoked");
                if (withoutRevoked != null) {
                    SharedPreferences.Editor withBlocked = withoutRevoked.putBoolean("emergency_blocked", false);
                    if (withBlocked != null) {
                        SharedPreferences.Editor withOffline = withBlocked.putString("offline_emergency", offline.toString());
                        if (withOffline != null) {
                            withOffline.commit();
                        }
                    }
                }
            }
        }
        return isValid();
    }

    /**
     * fresh selects between a token pushed without a request, checked against targets, and one
     * answering this instance's nonce. Any thrown exception, including missing claims, makes the
     * result false.
     */
    public final synchronized boolean acceptLease(String token, String venue, String binding, String device, boolean fresh) {
        Object outcome;
        long nowMs;
        long savedElapsed = -1;
        boolean clockOk;
        // Re-presenting the stored token without fresh skips verification and only rechecks
        // validity and binding.
        if (Intrinsics.areEqual(token, this.lease) && !fresh) {
            return isValid() && matchesBinding(venue, binding, device);
        }
        try {
            // Tokens of 32768 characters or more are rejected before any parsing.
            if (token.length() >= 32768) {
                throw new IllegalArgumentException("Failed requirement.".toString());
            }
            // The token is a compact signed token: header.payload.signature
            List parts = StringsKt.split(token, new char[]{'.'}, false, 0);
            if (parts.size() != 3) {
                throw new IllegalArgumentException("Failed requirement.".toString());
            }
            byte[] headerBytes = decodeBase64((String) parts.get(0));
            Intrinsics.checkNotNullExpressionValue(headerBytes, "accept$lambda$13$decode(...)");
            Charset utf8 = Charsets.UTF_8;
            String headerText = new String(headerBytes, utf8);
            // Only RS256 headers go on to signature checking.
            if (!Intrinsics.areEqual(new JSONObject(headerText).optString("alg"), "RS256")) {
                throw new IllegalArgumentException("Failed requirement.".toString());
            }
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            // The embedded key uses standard base64 (flags 0), unlike the URL-safe token parts.
            byte[] keyBytes = Base64.decode(this.publicKey, 0);
            PublicKey key = keyFactory.generatePublic(new X509EncodedKeySpec(keyBytes));
            Signature verifier = Signature.getInstance("SHA256withRSA");
            verifier.initVerify(key);
            Object header = parts.get(0);
            Object payload = parts.get(1);
            // The signature covers the header and payload text exactly as received, joined by a
            // dot, not their decoded bytes.
            byte[] signingInput = (header + "." + payload).getBytes(utf8);
            Intrinsics.checkNotNullExpressionValue(signingInput, "getBytes(...)");
            verifier.update(signingInput);
            if (!verifier.verify(decodeBase64((String) parts.get(2)))) {
                throw new IllegalArgumentException("Failed requirement.".toString());
            }
            byte[] payloadBytes = decodeBase64((String) parts.get(1));
            Intrinsics.checkNotNullExpressionValue(payloadBytes, "accept$lambda$13$decode(...)");
            String payloadText = new String(payloadBytes, utf8);
            JSONObject claims = new JSONObject(payloadText);
            if (!Intrinsics.areEqual(claims.getString("iss"), "cuehall") || !Intrinsics.areEqual(claims.getString("aud"), "cuehall-apps")) {
                throw new IllegalArgumentException("Failed requirement.".toString());
            }
            // Rollback rule: accept a higher revision, or the same revision with iat not older.
            // With stored revision 5 and iat 100, revision 5 with iat 99 fails, 5 with 100 passes,
            // and 6 with any iat passes.
            if (claims.getLong("revision") <= this.revision && (claims.getLong("revision") != this.revision || claims.getLong("iat") < this.issuedAt)) {
                throw new IllegalArgumentException("Failed requirement.".toString());
            }
            // While locked, disabled or expired with a lease stored, a different fresh token of
            // the same revision and no newer iat returns false quietly, so it cannot replace the
            // current state.
            if (fresh && SetsKt.setOf(new String[]{"locked", "disabled", "expired"}).contains(this.state) && !StringsKt.isBlank(this.lease) && claims.getLong("revision") == this.revision && claims.getLong("iat") <= this.issuedAt && !Intrinsics.areEqual(token, this.lease)) {
                return false;
            }
            if (!Intrinsics.areEqual(claims.getString("venue"), venue) || !Intrinsics.areEqual(claims.getString("binding"), binding)) {
                throw new IllegalArgumentException("Failed requirement.".toString());
            }
            // exp minus iat is in seconds and must lie in 1..315576000; a span of 0 is allowed
            // only for an active lifetime token.
            long lifetimeSpan = claims.getLong("exp") - claims.getLong("iat");
            if ((1 > lifetimeSpan || lifetimeSpan >= 315576001) && (lifetimeSpan != 0 || !Intrinsics.areEqual(claims.getString("plan"), "lifetime") || !Intrinsics.areEqual(claims.getString("state"), "active"))) {
                throw new IllegalArgumentException("Failed requirement.".toString());
            }
            // Emergency tokens without superadmin_access must be requested, not fresh, and live 1
            // to 30 seconds; a span of 60 is rejected.
            if (Intrinsics.areEqual(claims.getString("state"), "emergency") && !claims.optBoolean("superadmin_access") && (fresh || 1 > lifetimeSpan || lifetimeSpan >= 31)) {
                throw new IllegalArgumentException("One-time emergency access requires fresh approval".toString());
            }
            if (fresh) {
                // A fresh token with a null device skips the target check entirely.
                if (device != null) {
                    // The device must be one of the token's targets
                    JSONArray jsonArray = claims.getJSONArray("targets");
                    Iterable indices = RangesKt.until(0, jsonArray.length());
                    // IntRange is not a Collection, so this branch always runs the loop; an empty
                    // targets array reaches the failure at the first hasNext.
                    if (!(indices instanceof Collection) || !((Collection) indices).isEmpty()) {
                        Iterator iterator = ((Iterable) indices).iterator();
                        do {
                            if (!((IntIterator) iterator).hasNext()) {
                                throw new IllegalArgumentException("Failed requirement.".toString());
                            }
                        } while (!Intrinsics.areEqual(jsonArray.getJSONObject(((IntIterator) iterator).nextInt()).optString("device"), device));
                    } else {
                        throw new IllegalArgumentException("Failed requirement.".toString());
                    }
                }
            } else {
                // A requested token must answer the current nonce within one minute
                if (StringsKt.isBlank(this.nonce)) {
                    throw new IllegalArgumentException("Failed requirement.".toString());
                }
                // The window is 0..60000 ms inclusive; a negative difference, with the clock
                // behind nonceTime, is also rejected.
                long elapsedSinceNonce = ((Number) this.clock.invoke()).longValue() - this.nonceTime;
                if (0 <= elapsedSinceNonce && elapsedSinceNonce < 60001) {
                    // Without a device the top-level nonce claim must match; with one, a single
                    // target must carry both that device and the nonce.
                    if (device == null) {
                        if (!Intrinsics.areEqual(claims.getString("nonce"), this.nonce)) {
                            throw new IllegalArgumentException("Failed requirement.".toString());
                        }
                    } else {
                        JSONArray jsonArray = claims.getJSONArray("targets");
                        Iterable indices = RangesKt.until(0, jsonArray.length());
                        if (!(indices instanceof Collection) || !((Collection) indices).isEmpty()) {
                            Iterator iterator = ((Iterable) indices).iterator();
                            JSONObject jsonObject;
                            do {
                                if (!((IntIterator) iterator).hasNext()) {
                                    throw new IllegalArgumentException("Failed requirement.".toString());
                                }
                                jsonObject = jsonArray.getJSONObject(((IntIterator) iterator).nextInt());
                            } while (!Intrinsics.areEqual(jsonObject.optString("device"), device) || !Intrinsics.areEqual(jsonObject.optString("nonce"), this.nonce));
                        } else {
                            throw new IllegalArgumentException("Failed requirement.".toString());
                        }
                    }
                } else {
                    throw new IllegalArgumentException("Failed requirement.".toString());
                }
            }
            // Unknown states are rejected before any field is assigned.
            if (!SetsKt.setOf(new String[]{"active", "unlicensed", "locked", "expired", "disabled", "emergency"}).contains(claims.getString("state"))) {
                throw new IllegalArgumentException("Failed requirement.".toString());
            }
            // Only versions 0 and 1 pass; the default 0 gives empty table and device sets and
            // entitled false.
            int entitlementsVersion = claims.optInt("entitlements_version", 0);
            if (entitlementsVersion < 0 || entitlementsVersion >= 2) {
                throw new IllegalArgumentException("Failed requirement.".toString());
            }
            String packageName = claims.optString("package", "starter");
            // Version 1 requires a package name that AppUtils.isKnownName accepts; version 0 takes
            // any package, defaulting to starter.
            if (entitlementsVersion == 1) {
                AppUtils appUtils = Limit.appUtils;
                Intrinsics.checkNotNull(packageName);
                appUtils.getClass();
                if (!AppUtils.isKnownName(packageName)) {
                    throw new IllegalArgumentException("Failed requirement.".toString());
                }
            }
            AppUtils appUtils2 = Limit.appUtils;
            Intrinsics.checkNotNull(packageName);
            appUtils2.getClass();
            Limit limit = AppUtils.findStarterMode(packageName);
            Set tables = entitlementsVersion == 1 ? readIdSet("table_ids", claims) : SetsKt.emptySet();
            Set devices = entitlementsVersion == 1 ? readIdSet("devices", claims) : SetsKt.emptySet();
            // The seat cap is enforced only for version 1, whose sets come from the token.
            if (entitlementsVersion == 1) {
                Number maxSeats = limit.getMaxSeats();
                if (maxSeats != null) {
                    int intValue = maxSeats.intValue();
                    if (tables.size() > intValue || devices.size() > intValue) {
                        throw new IllegalArgumentException("Failed requirement.".toString());
                    }
                }
            }
            // From here on claims are written into the fields.
            this.state = claims.getString("state");
            // Recurring plans outside the subscription model count as lifetime
            String resolvedPlan;
            // For example, plan monthly without access_model subscription is stored as lifetime,
            // which later lets an active lease skip expiry.
            if (SetsKt.setOf(new String[]{"monthly", "yearly", "custom"}).contains(claims.getString("plan")) && !Intrinsics.areEqual(claims.optString("access_model"), "subscription")) {
                resolvedPlan = "lifetime";
            } else {
                resolvedPlan = claims.getString("plan");
            }
            this.plan = resolvedPlan;
            String untilText = claims.optString("until");
            Intrinsics.checkNotNull(untilText);
            Boolean.valueOf(!StringsKt.isBlank(untilText) && !Intrinsics.areEqual(untilText, "null"));
            this.tier = limit;
            this.entitled = entitlementsVersion == 1;
            this.tableIds = tables;
            this.deviceIds = devices;
            // Superadmin needs both the claim and the emergency state.
            this.superadmin = claims.optBoolean("superadmin_access", false) && Intrinsics.areEqual(this.state, "emergency");
            // Seconds are clamped to the fixed range before multiplying by 1000, which keeps the
            // millisecond value within a long; version 0 forces 0.
            this.onlineUntil = entitlementsVersion == 1 ? RangesKt.coerceIn(claims.optLong("online_until", 0L), 0L, 253_402_300_799L) * 1000L : 0L;
            claims.optBoolean("online_included", this.superadmin && limit == Limit.UNLIMITED);
            String billingText = claims.optString("billing_status");
            Intrinsics.checkNotNull(billingText);
            // A blank value or the literal text null becomes a null billingStatus.
            this.billingStatus = (!Boolean.valueOf(!StringsKt.isBlank(billingText) && !Intrinsics.areEqual(billingText, "null")).booleanValue()) ? null : billingText;
            String intervalText = claims.optString("billing_interval");
            Intrinsics.checkNotNull(intervalText);
            Boolean.valueOf(!StringsKt.isBlank(intervalText) && !Intrinsics.areEqual(intervalText, "null"));
            Long trialEndSeconds = claims.optLong("trial_end", 0L);
            // A positive trial_end in seconds becomes milliseconds; 0 or less becomes null.
            this.trialEnd = Boolean.valueOf(trialEndSeconds.longValue() > 0).booleanValue() ? Long.valueOf(trialEndSeconds * 1000) : null;
            this.trialCompletionUntil = RangesKt.coerceIn(claims.optLong("trial_completion_until", 0L), 0L, 253_402_300_799L) * 1000;
            this.expiresAt = claims.getLong("exp") * 1000;
            // A fresh token has a valid clock only when the boot id is non-blank, matches the
            // stored boot, and the stored elapsed reading lies between 0 and now; a requested
            // token is always treated as valid because the nonce window bounds its timing.
            if (fresh) {
                if (!StringsKt.isBlank((CharSequence) this.bootId.invoke())) {
                    SharedPreferences bootPrefs = this.prefs;
                    String storedBoot;
                    if (bootPrefs != null) {
                        storedBoot = bootPrefs.getString("boot", null);
                        savedElapsed = -1L;
                    } else {
                        savedElapsed = -1L;
                        storedBoot = null;

                    }
                    if (Intrinsics.areEqual(storedBoot, this.bootId.invoke())) {
                        long nowElapsed = ((Number) this.clock.invoke()).longValue();
                        SharedPreferences elapsedPrefs = this.prefs;
                        long elapsedStored;
                        if (elapsedPrefs != null) {
                            elapsedStored = elapsedPrefs.getLong("elapsed", -1L);
                        } else {
                            elapsedStored = -1L;
                        }
                        clockOk = 0 <= elapsedStored && elapsedStored <= nowElapsed;
                    } else {
                        clockOk = false;
                    }
                } else {
                    savedElapsed = -1L;
                    clockOk = false;
                }
            } else {
                savedElapsed = -1L;
                clockOk = true;
            }
            this.clockValid = clockOk;
            Boolean.valueOf(Long.valueOf(claims.has("online_subscription_until") ? RangesKt.coerceIn(claims.optLong("online_subscription_until", 0L), 0L, 253_402_300_799L) * 1000L : !this.superadmin ? this.onlineUntil : 0L).longValue() > 0);
            // On version 1 and a limited tier, a device missing from the token's devices is
            // downgraded to unlicensed, which makes isValid false.
            if (device != null && entitlementsVersion == 1 && limit != Limit.UNLIMITED && !devices.contains(device)) {
                this.state = "unlicensed";
            }
            if (Intrinsics.areEqual(this.state, "locked") || Intrinsics.areEqual(this.state, "disabled")) {
                String messageText = claims.optString("message");
                Intrinsics.checkNotNull(messageText);
                String value = (!Boolean.valueOf(!StringsKt.isBlank(messageText) && !Intrinsics.areEqual(messageText, "null")).booleanValue()) ? null : messageText;

                if (value != null) {
                    StringsKt.take(value, 500);
                }
            }
            nowMs = ((Number) this.clock.invoke()).longValue();
            // Trusted wall-clock time that corresponds to the current elapsed clock reading
            long trustedValue;
            // In the same boot, trusted time is the stored trusted plus the elapsed time since it
            // was stored: stored trusted 1,700,000,000,000, stored elapsed 10,000 and now 25,000
            // give 1,700,000,015,000.
            if (fresh) {
                SharedPreferences bootPrefs = this.prefs;

                if (bootPrefs != null) {
                    savedElapsed = bootPrefs.getLong("elapsed", -1L);
                }

                boolean resumedSameBoot =
                        !StringsKt.isBlank((CharSequence) this.bootId.invoke())
                                && Intrinsics.areEqual(
                                bootPrefs != null
                                        ? bootPrefs.getString("boot", null)
                                        : null,
                                this.bootId.invoke()
                        )
                                && 0 <= savedElapsed
                                && savedElapsed <= nowMs;

                if (resumedSameBoot) {
                    SharedPreferences trustedPrefs = this.prefs;

                    trustedValue = nowMs
                            - savedElapsed
                            + (trustedPrefs != null
                            ? trustedPrefs.getLong("trusted", 0L)
                            : 0L);
                } else if (Intrinsics.areEqual(claims.getString("plan"), "lifetime")) {
                    long issuedMs = claims.getLong("iat") * 1000L;
                    long trustedNow = ((Number) this.trustedClock.invoke()).longValue();

                    SharedPreferences prefsTrusted = this.prefs;

                    long storedTrusted =
                            prefsTrusted != null
                                    ? prefsTrusted.getLong("trusted", 0L)
                                    : 0L;

                    trustedValue = Math.max(issuedMs, Math.max(trustedNow, storedTrusted));
                } else {
                    // For other plans trusted equals exp, so trustedUntil below becomes nowMs and
                    // isValid is false unless the lease is active lifetime or superadmin.
                    trustedValue = claims.getLong("exp") * 1000L;
                }
            } else {
                // Requested tokens use iat plus the time since the nonce was made: iat 1,000 s and
                // a nonce made 2,000 ms ago give 1,002,000 ms.
                long issuedMs = claims.getLong("iat") * 1000;
                trustedValue = (nowMs - this.nonceTime) + issuedMs;
            }
            this.trusted = trustedValue;
            this.lastClock = nowMs;
            // The expiry is mapped onto the elapsed clock: exp 1,000,000 ms, trusted 900,000 and
            // nowMs 50,000 give a deadline of 150,000.
            this.trustedUntil = Intrinsics.areEqual(this.state, "active") && Intrinsics.areEqual(this.plan, "lifetime") || this.superadmin ? Long.MAX_VALUE : claims.getLong("exp") * 1000 + nowMs - this.trusted;
            this.lease = token;
            this.venue = venue;
            this.binding = binding;
            this.device = device;
            // Clearing the nonce stops the same answer being replayed; the next requested token
            // needs refreshNonce first.
            this.nonce = "";
            this.revision = claims.getLong("revision");
            this.issuedAt = claims.getLong("iat");
            // Locked and disabled states also block emergency use, alongside the explicit claim.
            this.emergencyBlocked = claims.optBoolean("emergency_locked") || SetsKt.setOf(new String[]{"locked", "disabled"}).contains(this.state);
            SharedPreferences store = this.prefs;
            if (store != null) {
                SharedPreferences.Editor editor = store.edit();
                if (editor != null) {
                    // Removing offline_emergency drops any earlier offline grant; the elapsed,
                    // trusted and boot values written here are what a later fresh acceptance in
                    // the same boot reads back.
                    SharedPreferences.Editor withoutOffline = editor.remove("offline_emergency");
                    if (withoutOffline != null) {
                        SharedPreferences.Editor withoutRevoked = withoutOffline.remove("credential_revoked");
                        if (withoutRevoked != null) {
                            SharedPreferences.Editor withBlocked = withoutRevoked.putBoolean("emergency_blocked", this.emergencyBlocked);
                            if (withBlocked != null) {
                                SharedPreferences.Editor withLease = withBlocked.putString("lease", token);
                                if (withLease != null) {
                                    SharedPreferences.Editor withIssuedAt = withLease.putLong("issued_at", this.issuedAt);
                                    if (withIssuedAt != null) {
                                        SharedPreferences.Editor withTrusted = withIssuedAt.putLong("trusted", this.trusted);
                                        if (withTrusted != null) {
                                            SharedPreferences.Editor withElapsed = withTrusted.putLong("elapsed", nowMs);
                                            if (withElapsed != null) {
                                                SharedPreferences.Editor withBoot = withElapsed.putString("boot", (String) this.bootId.invoke());
                                                if (withBoot != null) {
                                                    SharedPreferences.Editor withRevision = withBoot.putLong("revision", this.revision);
                                                    if (withRevision != null) {
                                                        withRevision.commit();
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            outcome = Boolean.valueOf(isValid());
        } catch (Throwable th) {
            return false;
        }
        if (outcome instanceof Result.Failure) {
            outcome = false;
        }
        return ((Boolean) outcome).booleanValue();
    }

    /**
     * Blank means no lease; issueOffline stores an offline: prefixed value instead of a token.
     */
    public String lease;
    public String venue;
    public String binding;
    public String device;

    /**
     * Trusted wall time in milliseconds at the elapsed reading lastClock.
     */
    public long trusted;
    /**
     * Deadline on the elapsed clock used by isValid.
     */
    public long trustedUntil;
    public final Function0 trustedClock;

    public final Function0 bootId;
    public boolean clockValid;
    public long expiresAt;

    public String billingStatus;
    public String state;
    public String plan;
    public Limit tier;
    public boolean entitled;
    public Set tableIds;
    public Set deviceIds;
    public boolean superadmin;
    public long onlineUntil;
    public Long trialEnd;
    public long trialCompletionUntil;
    /**
     * Blank after a lease is accepted, until refreshNonce makes a new one.
     */
    public String nonce;
    /**
     * Elapsed-clock time in milliseconds when the nonce was made.
     */
    public long nonceTime;
    /**
     * Highest accepted revision; together with issuedAt it forms the rollback ordering.
     */
    public long revision;
    public long issuedAt;
    public long lastClock;
    public boolean emergencyBlocked;

    /**
     * Elapsed realtime source in milliseconds, used for every interval and deadline in this class.
     */
    public final Function0 clock;

    public final SharedPreferences prefs;

    /**
     * X.509 SubjectPublicKeyInfo in standard base64, decoded for each signature check.
     */
    public final String publicKey;

}
