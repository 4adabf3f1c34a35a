package app.common;

import android.net.nsd.NsdManager;

import app.sync.NsdServiceAdvertiser;

/**
 * Main-thread step after a DNS-SD registration is confirmed (kind 2): a registration that is no
 * longer wanted (the advertiser closed or moved to another listener meanwhile) is withdrawn,
 * otherwise the advertiser catches up with a code that changed while the call was outstanding.
 */
public final class TaggedRunnable implements Runnable {
    public final NsdServiceAdvertiser owner;
    public final NsdManager.RegistrationListener listener;
    public final NsdManager manager;
    public final int kind;

    public TaggedRunnable(NsdServiceAdvertiser owner, NsdManager.RegistrationListener listener, NsdManager manager, int kind) {
        this.owner = owner;
        this.listener = listener;
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public final void run() {
        owner.registering = false;
        if (owner.closed || owner.listener != listener) {
            try {
                manager.unregisterService(listener);
            } catch (Throwable ignored) {
                // Already gone.
            }
            return;
        }
        owner.syncRegistration();
    }
}
