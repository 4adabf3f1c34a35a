/*
 * refresh records the wanted code in pendingCode and calls syncRegistration. That method either
 * unregisters the held listener or, when none is held, registers a service whose attributes carry
 * the device name and pendingCode. The registering flag blocks further platform calls until it is
 * cleared, and syncRegistration itself clears it only when the platform call throws. Otherwise
 * completion arrives through NsdRegistrationListener, which posts tasks to mainHandler.
 */
package app.sync;

import android.content.Context;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.os.Handler;
import android.os.Looper;

/*
 * Advertises this device and its current code over DNS-SD. Only one
 * registration is held at a time; a changed code first unregisters the old one.
 */
public final class NsdServiceAdvertiser {
    public final NsdManager nsdManager;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final String deviceName;
    public final int port;

    public boolean closed;
    public boolean registering;
    public NsdManager.RegistrationListener listener;
    public String pendingCode = "";
    public String registeredCode = "";

    public NsdServiceAdvertiser(final Context context, final String deviceName, final int port) {
        this.deviceName = deviceName;
        this.port = port;
        // A null context or a service of another type leaves nsdManager null, and then
        // syncRegistration returns at once on every call.
        final Object systemService = context != null ? context.getSystemService(Context.NSD_SERVICE) : null;
        nsdManager = systemService instanceof NsdManager ? (NsdManager) systemService : null;
    }

    public final void syncRegistration() {
        final NsdManager manager = nsdManager;
        // Both codes start out equal, so nothing is advertised until refresh passes a code that
        // differs from the one last registered.
        if (manager == null || closed || registering || kotlin.jvm.internal.Intrinsics.areEqual(pendingCode, registeredCode)) return;
        final NsdManager.RegistrationListener current = listener;
        Object outcome = kotlin.Unit.INSTANCE;
        if (current != null) {
            registering = true;
            try {
                manager.unregisterService(current);
            } catch (Throwable e) {
                outcome = kotlin.ResultKt.createFailure(e);
            }
            // A failed call resets the state.
            if (outcome instanceof kotlin.Result.Failure) {
                listener = null;
                registering = false;
                registeredCode = "";
            }
            // After starting an unregistration the method stops; pendingCode is registered by a
            // later syncRegistration call, once listener has been cleared.
            return;
        }
        final NsdServiceInfo info = new NsdServiceInfo();
        // take keeps at most 12 characters of deviceName, so "Table-Eleven-Left" gives the name
        // "SnookerPilot-Table-Eleven"; the full name goes in the device attribute.
        info.setServiceName("SnookerPilot-" + kotlin.text.StringsKt.take(deviceName, 12));
        info.setServiceType("_snookerpilot._tcp.");
        info.setPort(port);
        info.setAttribute("device", deviceName);
        info.setAttribute("code", pendingCode);
        // registeredCode is set before the call so the equality check above already sees the new
        // code; a thrown failure resets it so the next sync tries again.
        registeredCode = pendingCode;
        registering = true;
        final NsdRegistrationListener next = (NsdRegistrationListener) (listener = new NsdRegistrationListener(this, manager));
        try {
            manager.registerService(info, NsdManager.PROTOCOL_DNS_SD, next);
        } catch (Throwable e) {
            outcome = kotlin.ResultKt.createFailure(e);
        }
        if (outcome instanceof kotlin.Result.Failure) {
            listener = null;
            registering = false;
            registeredCode = "";
        }
    }

    /** Closes the advertiser and drops its registration; called on the main thread. */
    public final void cleanup() {
        new CleanupTask(this, 0).run();
    }

    /** Advertises the given code, replacing a registration that carries another one. */
    public final void refresh(final String code) {
        pendingCode = code;
        syncRegistration();
    }
}
