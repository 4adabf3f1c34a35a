/*
 * Holds the app-wide services as lazy values and starts the LAN services when the process starts.
 * The constructor wraps each service in a Lazy fed by an AppDependencyFactory selector, and
 * nothing is built until a getter or onCreate first reads it. onCreate publishes the instance,
 * restores a stored lease or offline emergency code into the LeaseStore while holding its lock,
 * then starts the LAN server and the presence broadcaster, logging each failure separately. The
 * memory callbacks clear both bitmap caches, and onTerminate stops both LAN services while
 * swallowing their errors.
 */
package com.mivivex.snooker;

import android.app.Application;
import android.content.SharedPreferences;
import android.util.Log;

import com.mivivex.snooker.data.local.MiviVexDatabase;

import kotlin.text.StringsKt;

import app.util2.LeaseStore;

import org.json.JSONObject;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;

import app.repository.PlayerRepository;

import app.sync.TabletSessionManager;
import app.sync.LanPresenceBroadcaster;
import app.sync.LanSyncServer;
import app.sync.PairingManager;

import app.tvimage.BitmapLoader;

import app.ui2.AppDependencyFactory;

import app.util.AppUtils;

import kotlin.jvm.internal.Intrinsics;

public final class MiviVexApp extends Application {

    /**
     * Assigned at the start of onCreate, so it is null before the application has been created.
     */
    public static MiviVexApp instance;
    
    /**
     * The getters below cast each lazy value to a fixed type, so the factory selector for a field
     * must produce that type or the cast throws ClassCastException on first access.
     */
    public final Lazy database;
    public final Lazy appPreferences;
    public final Lazy settingsRepository;
    public final Lazy playerRepository;
    public final Lazy matchRepository;
    public final Lazy liveMatchSnapshotRepository;
    public final Lazy tournamentRepository;
    public final Lazy dataBackupRepository;
    public final Lazy presenceStore;
    public final Lazy sessionStore;
    public final Lazy settings;
    public final Lazy lanServer;
    public final Lazy presenceBroadcaster;

    public final MiviVexDatabase getDatabase() {
        return (MiviVexDatabase) this.database.getValue();
    }

    public final PairingManager getSessionStore() {
        return (PairingManager) this.sessionStore.getValue();
    }

    public final LanSyncServer getLanServer() {
        return (LanSyncServer) this.lanServer.getValue();
    }

    public final LeaseStore getSettings() {
        return (LeaseStore) this.settings.getValue();
    }

    public final PlayerRepository getClient() {
        return (PlayerRepository) this.playerRepository.getValue();
    }

    public final TabletSessionManager getPresenceStore() {
        return (TabletSessionManager) this.presenceStore.getValue();
    }

    /**
     * Both checks must pass: the lease store's entitled flag and the server's own license state;
     * either being false blocks LAN use.
     */
    public final boolean isLanReady() {
        return this.getSettings().entitled && this.getLanServer().isLicenseActive();
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        MiviVexApp.instance = this;
        final LeaseStore settings = this.getSettings();
        final String venueId = this.getSessionStore().getVenueId();
        // The binding is a SHA-256 hex digest of venue id and venue secret; a stored emergency
        // code is accepted below only if it carries this same value.
        final String binding = AppUtils.sha256Hex(this.getSessionStore().getVenueId(), this.getSessionStore().getVenueSecret());
        final String deviceId = this.getSessionStore().deviceId;
        // Restoration runs under the LeaseStore monitor, so other code synchronizing on the same
        // store never sees a half-restored lease.
        synchronized (settings) {
            // Restore the stored lease or offline emergency code while no lease is loaded
            if (StringsKt.isBlank(settings.lease)) {
                final SharedPreferences prefs = settings.prefs;
                // With no preferences the revoked flag cannot be read and restoration still
                // proceeds; a revoked credential instead locks the store and sets emergencyBlocked
                // without loading anything.
                if (prefs == null || !prefs.getBoolean("credential_revoked", false)) {
                    final SharedPreferences prefs2 = settings.prefs;
                    final String emergency;
                    if (prefs2 != null) emergency = prefs2.getString("offline_emergency", null);
                    else emergency = null;
                    final SharedPreferences prefs3 = settings.prefs;
                    if (prefs3 != null) {
                        final String storedLease = prefs3.getString("lease", null);
                        // A stored lease is accepted before the emergency code is applied, and
                        // both may be applied in the same start.
                        if (storedLease != null) settings.acceptLease(storedLease, venueId, binding, deviceId, true);
                    }
                    if (emergency != null) {
                        try {
                            final JSONObject jsonObject = new JSONObject(emergency);
                            // optString yields an empty string for a missing "device" key and a
                            // null device id is compared as an empty string, so a code without a
                            // device field matches only a device that has no id.
                            if (Intrinsics.areEqual(jsonObject.getString("venue"), venueId) && Intrinsics.areEqual(jsonObject.getString("binding"), binding)
                                    && Intrinsics.areEqual(jsonObject.optString("device"), deviceId == null ? "" : deviceId)) {
                                final String string = jsonObject.getString("code");
                                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                                settings.issueOffline(string, venueId, binding, AppUtils.readStringSet(jsonObject, "table_ids"), AppUtils.readStringSet(jsonObject, "devices"), deviceId);
                            }
                        } catch (Throwable t) {
                            // Malformed JSON or a missing "venue", "binding" or "code" key throws
                            // here, and the failure is discarded so startup continues with no
                            // offline code.
                            ResultKt.createFailure(t);
                        }
                    }
                } else {
                    settings.state = "locked";
                    settings.emergencyBlocked = true;
                }
            }
        }
        Object serverResult;
        try {
            // Each start is wrapped on its own, so a failing server does not stop the broadcaster
            // from starting; failures are only logged.
            this.getLanServer().startServer();
            serverResult = Unit.INSTANCE;
        } catch (Throwable t) {
            serverResult = ResultKt.createFailure(t);
        }
        final Throwable serverFailure = serverResult instanceof Result.Failure ? ((Result.Failure) serverResult).exception : null;
        if (serverFailure != null) {
            Log.e("MiviVexApp", "Failed to start LAN server", serverFailure);
        }
        Object broadcasterResult;
        try {
            ((LanPresenceBroadcaster) this.presenceBroadcaster.getValue()).start();
            broadcasterResult = Unit.INSTANCE;
        } catch (Throwable t) {
            broadcasterResult = ResultKt.createFailure(t);
        }
        final Throwable broadcasterFailure = broadcasterResult instanceof Result.Failure ? ((Result.Failure) broadcasterResult).exception : null;
        if (broadcasterFailure != null) {
            Log.e("MiviVexApp", "Failed to start LAN presence broadcaster", broadcasterFailure);
        }
    }

    @Override
    public final void onLowMemory() {
        // Clears both bitmap caches before the platform handles the callback.
        BitmapLoader.largeCache.evictAll();
        BitmapLoader.smallCache.evictAll();
        super.onLowMemory();
    }

    @Override
    public final void onTerminate() {
        // Stop errors are swallowed so the second stop call and super.onTerminate still run.
        try {
            this.getLanServer().stopServer();
        } catch (Throwable t) {
            ResultKt.createFailure(t);
        }
        try {
            ((LanPresenceBroadcaster) this.presenceBroadcaster.getValue()).stop();
        } catch (Throwable t) {
            ResultKt.createFailure(t);
        }
        super.onTerminate();
    }

    @Override
    public final void onTrimMemory(final int level) {
        super.onTrimMemory(level);
        // 10 is ComponentCallbacks2.TRIM_MEMORY_RUNNING_LOW, so that level and every higher one,
        // including UI-hidden and background levels, clear both caches.
        if (level >= 10) {
            BitmapLoader.largeCache.evictAll();
            BitmapLoader.smallCache.evictAll();
        }
    }

    public MiviVexApp() {
        this.database = LazyKt.lazy(new AppDependencyFactory(this, 1));
        this.appPreferences = LazyKt.lazy(new AppDependencyFactory(this, 11));
        this.settingsRepository = LazyKt.lazy(new AppDependencyFactory(this, 12));
        this.playerRepository = LazyKt.lazy(new AppDependencyFactory(this, 10));
        this.matchRepository = LazyKt.lazy(new AppDependencyFactory(this, 8));
        this.liveMatchSnapshotRepository = LazyKt.lazy(new AppDependencyFactory(this, 7));
        this.tournamentRepository = LazyKt.lazy(new AppDependencyFactory(this, 15));
        this.dataBackupRepository = LazyKt.lazy(new AppDependencyFactory(this, 0));
        this.presenceStore = LazyKt.lazy(new AppDependencyFactory(this, 14));
        this.sessionStore = LazyKt.lazy(new AppDependencyFactory(this, 2));
        this.settings = LazyKt.lazy(new AppDependencyFactory(this, 6));
        this.lanServer = LazyKt.lazy(new AppDependencyFactory(this, 4));
        this.presenceBroadcaster = LazyKt.lazy(new AppDependencyFactory(this, 3));
    }
}
