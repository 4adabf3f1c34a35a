package com.mivivex.snooker;

import android.app.Application;
import android.content.SharedPreferences;
import android.util.Log;

import com.mivivex.snooker.data.local.MiviVexDatabase;

import k3.o;

import app.util2.LeaseStore;

import org.json.JSONObject;

import q2.g_2;
import q2.h_2;
import q2.l_2;

import remote.ApiClient;

import app.sync.DelayProvider;
import app.sync.LanPresenceBroadcaster;
import app.sync.LanSyncServer;
import app.sync.PairingManager;

import app.tvimage.BitmapLoader;

import app.ui2.AppDependencyFactory;
import app.ui2.StateFactory;

import app.util.AppUtils;

import w0.e_2;

import w2.f_2;

import y2.b_2;

/**
 * Application object holding one holder per app-wide service, each read through getValue.
 */
public final class MiviVexApp extends Application {

    public static MiviVexApp instance;
    
    public final h_2 database;
    public final h_2 tournamentRepository;
    public final h_2 matchRepository;
    public final h_2 client;
    public final h_2 playerRepository;
    public final h_2 gameRepository;
    public final h_2 tableRepository;
    public final h_2 connectionStore;
    public final h_2 stateFactory;
    public final h_2 deviceStore;
    public final h_2 presenceStore;
    public final h_2 sessionStore;
    public final h_2 settings;
    public final h_2 lanServer;
    public final h_2 presenceBroadcaster;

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

    public final ApiClient getClient() {
        return (ApiClient) this.client.getValue();
    }

    public final DelayProvider getPresenceStore() {
        return (DelayProvider) this.presenceStore.getValue();
    }

    /**
     * LAN features need both the local entitlement flag and an active license on the LAN server.
     */
    public final boolean isLanReady() {
        return this.getSettings().entitled && this.getLanServer().isLicenseActive();
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        // Set first so instance is non-null for the rest of startup.
        MiviVexApp.instance = this;
        final LeaseStore settings = this.getSettings();
        final String venueId = this.getSessionStore().getVenueId();
        // The stored emergency code must carry this exact hash of venue id and venue secret in its
        // "binding" field.
        final String binding = AppUtils.sha256Hex(this.getSessionStore().getVenueId(), this.getSessionStore().getVenueSecret());
        final String deviceId = this.getSessionStore().deviceId;
        // Held for the whole restore so lease, state and emergency flag change together for anyone
        // else synchronizing on settings.
        synchronized (settings) {
            // Restore the stored lease or offline emergency code while no lease is loaded
            if (o.D1(settings.lease)) {
                final SharedPreferences prefs = settings.prefs;
                // A missing prefs object counts as not revoked; only an explicit true
                // "credential_revoked" locks.
                if (prefs == null || !prefs.getBoolean("credential_revoked", false)) {
                    final SharedPreferences prefs2 = settings.prefs;
                    final String emergency;
                    if (prefs2 != null) emergency = prefs2.getString("offline_emergency", null);
                    else emergency = null;
                    final SharedPreferences prefs3 = settings.prefs;
                    if (prefs3 != null) {
                        final String storedLease = prefs3.getString("lease", null);
                        // The stored lease is applied before the emergency code, so a matching
                        // emergency code is always the last one issued.
                        if (storedLease != null) settings.acceptLease(storedLease, venueId, binding, deviceId, true);
                    }
                    if (emergency != null) {
                        try {
                            final JSONObject jsonObject = new JSONObject(emergency);
                            // optString gives "" for a missing "device" key, and a null deviceId
                            // is compared as "", so a code without a device matches only when
                            // deviceId is null.
                            if (f_2.c(jsonObject.getString("venue"), venueId) && f_2.c(jsonObject.getString("binding"), binding)
                                    && f_2.c(jsonObject.optString("device"), deviceId == null ? "" : deviceId)) {
                                final String string = jsonObject.getString("code");
                                f_2.i(string, "getString(...)");
                                settings.issueOffline(string, venueId, binding, AppUtils.readStringSet(jsonObject, "table_ids"), AppUtils.readStringSet(jsonObject, "devices"), deviceId);
                            }
                        } catch (Throwable t) {
                            e_2.j(t);
                        }
                    }
                } else {
                    // When revoked, neither the stored lease nor the emergency code is read.
                    settings.state = "locked";
                    settings.emergencyBlocked = true;
                }
            }
        }
        Object serverResult;
        // The server and the broadcaster start independently; a server failure is only logged and
        // the broadcaster is still started.
        try {
            this.getLanServer().start();
            serverResult = l_2.a;
        } catch (Throwable t) {
            serverResult = e_2.j(t);
        }
        final Throwable serverFailure = g_2.a(serverResult);
        if (serverFailure != null) {
            Log.e("MiviVexApp", "Failed to start LAN server", serverFailure);
        }
        Object broadcasterResult;
        try {
            ((LanPresenceBroadcaster) this.presenceBroadcaster.getValue()).start();
            broadcasterResult = l_2.a;
        } catch (Throwable t) {
            broadcasterResult = e_2.j(t);
        }
        final Throwable broadcasterFailure = g_2.a(broadcasterResult);
        if (broadcasterFailure != null) {
            Log.e("MiviVexApp", "Failed to start LAN presence broadcaster", broadcasterFailure);
        }
    }

    @Override
    public final void onLowMemory() {
        // Both bitmap caches are emptied before the platform handles low memory.
        BitmapLoader.largeCache.evictAll();
        BitmapLoader.smallCache.evictAll();
        super.onLowMemory();
    }

    @Override
    public final void onTerminate() {
        try {
            // Each stop has its own try, so a failing server stop still lets the broadcaster stop
            // and super run.
            this.getLanServer().stop();
        } catch (Throwable t) {
            e_2.j(t);
        }
        try {
            ((LanPresenceBroadcaster) this.presenceBroadcaster.getValue()).stop();
        } catch (Throwable t) {
            e_2.j(t);
        }
        super.onTerminate();
    }

    @Override
    public final void onTrimMemory(final int level) {
        super.onTrimMemory(level);
        // 10 is TRIM_MEMORY_RUNNING_LOW; this level and every higher one, including UI_HIDDEN
        // (20), clear both caches.
        if (level >= 10) {
            BitmapLoader.largeCache.evictAll();
            BitmapLoader.smallCache.evictAll();
        }
    }

    public MiviVexApp() {
        // All holders are assigned here, before onCreate reads settings, the session store and the
        // LAN services.
        this.database = b_2.v0(new AppDependencyFactory(this, 1));
        this.tournamentRepository = b_2.v0(new AppDependencyFactory(this, 11));
        this.matchRepository = b_2.v0(new AppDependencyFactory(this, 12));
        this.client = b_2.v0(new AppDependencyFactory(this, 10));
        this.playerRepository = b_2.v0(new AppDependencyFactory(this, 8));
        this.gameRepository = b_2.v0(new AppDependencyFactory(this, 7));
        this.tableRepository = b_2.v0(new AppDependencyFactory(this, 15));
        this.connectionStore = b_2.v0(new AppDependencyFactory(this, 0));
        this.stateFactory = b_2.v0(StateFactory.instance);
        this.deviceStore = b_2.v0(new AppDependencyFactory(this, 13));
        this.presenceStore = b_2.v0(new AppDependencyFactory(this, 14));
        this.sessionStore = b_2.v0(new AppDependencyFactory(this, 2));
        this.settings = b_2.v0(new AppDependencyFactory(this, 6));
        this.lanServer = b_2.v0(new AppDependencyFactory(this, 4));
        this.presenceBroadcaster = b_2.v0(new AppDependencyFactory(this, 3));
    }
}
