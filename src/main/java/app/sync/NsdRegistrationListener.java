/*
 * Relays NsdManager registration callbacks to the advertiser without touching its state directly:
 * each callback posts one task to owner.mainHandler. A successful registration posts a
 * TaggedRunnable carrying the owner, this listener and the manager; an unregistration posts
 * CleanupTask code 2, a failed registration code 1 and a failed unregistration code 3.
 */
package app.sync;

import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;

import app.common.TaggedRunnable;

/*
 * Forwards every registration callback to the advertiser's main-thread handler.
 */
public final class NsdRegistrationListener implements NsdManager.RegistrationListener {
    public final NsdServiceAdvertiser owner;
    public final NsdManager manager;

    public NsdRegistrationListener(final NsdServiceAdvertiser owner, final NsdManager manager) {
        this.owner = owner;
        this.manager = manager;
    }

    @Override public final void onServiceRegistered(final NsdServiceInfo serviceInfo) { owner.mainHandler.post(new TaggedRunnable(owner, this, manager, 2)); }
    @Override public final void onServiceUnregistered(final NsdServiceInfo serviceInfo) { owner.mainHandler.post(new CleanupTask(owner, 2)); }
    @Override public final void onRegistrationFailed(final NsdServiceInfo serviceInfo, final int errorCode) { owner.mainHandler.post(new CleanupTask(owner, 1)); }
    @Override public final void onUnregistrationFailed(final NsdServiceInfo serviceInfo, final int errorCode) { owner.mainHandler.post(new CleanupTask(owner, 3)); }
}
