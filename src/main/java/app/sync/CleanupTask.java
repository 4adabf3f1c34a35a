/*
 * Runs one of four state changes on an NsdServiceAdvertiser, chosen by kind when the task is
 * built. Kind 0 closes it and unregisters its listener, kind 1 clears the registration fields,
 * kind 2 clears them and then calls syncRegistration, and any other kind only clears registering.
 * The task writes the advertiser's fields directly and takes no lock, so it runs on whatever
 * thread executes it.
 */
package app.sync;

import android.net.nsd.NsdManager;

public final class CleanupTask implements Runnable {
    /**
     * Fixed at construction; every value other than 0, 1 and 2 takes the default branch.
     */
    public final int kind;
    public final NsdServiceAdvertiser owner;

    public CleanupTask(NsdServiceAdvertiser advertiser, int kind) {
        this.kind = kind;
        this.owner = advertiser;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            // Marks the advertiser closed, then unregisters any listener. A Throwable from
            // unregisterService is dropped, and the listener is cleared either way.
            case 0:
                NsdManager.RegistrationListener listener;
                NsdServiceAdvertiser nsdServiceAdvertiser = this.owner;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(nsdServiceAdvertiser, "this$0");
                nsdServiceAdvertiser.closed = true;
                listener = nsdServiceAdvertiser.listener;
                if (listener != null) {
                    try {
                        NsdManager nsdManager = nsdServiceAdvertiser.nsdManager;
                        if (nsdManager != null) {
                            nsdManager.unregisterService(listener);
                        }
                    } catch (Throwable th) {
                        kotlin.ResultKt.createFailure(th);
                    }
                }
                // Runs whether or not a listener was present and whether or not unregistering
                // threw, so after this case the advertiser holds no listener.
                nsdServiceAdvertiser.listener = null;
                return;
            case 1:
                NsdServiceAdvertiser nsdServiceAdvertiser2 = this.owner;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(nsdServiceAdvertiser2, "this$0");
                nsdServiceAdvertiser2.listener = null;
                nsdServiceAdvertiser2.registering = false;
                nsdServiceAdvertiser2.registeredCode = "";
                return;
            case 2:
                NsdServiceAdvertiser nsdServiceAdvertiser3 = this.owner;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(nsdServiceAdvertiser3, "this$0");
                nsdServiceAdvertiser3.listener = null;
                nsdServiceAdvertiser3.registering = false;
                nsdServiceAdvertiser3.registeredCode = "";
                // Called only after the reset above, so syncRegistration sees no listener and
                // registering false, the same state kind 1 leaves.
                nsdServiceAdvertiser3.syncRegistration();
                return;
            default:
                NsdServiceAdvertiser nsdServiceAdvertiser4 = this.owner;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(nsdServiceAdvertiser4, "this$0");
                nsdServiceAdvertiser4.registering = false;
                return;
        }
    }
}
