/*
 * A SocketProvider that asks a SupportChecker whether a socket is supported and builds the real
 * provider only on first need. Protocol selection and configuration are forwarded to that
 * delegate, and they do nothing or return null while no delegate exists.
 */
package ssl;

import java.util.List;

import javax.net.ssl.SSLSocket;

import w2.f_2;

public final class LazySocketProvider implements SocketProvider {

    public final SupportChecker matcher;
    public SocketProvider delegate;

    public LazySocketProvider(final SupportChecker matcher) {
        this.matcher = matcher;
    }

    @Override
    public final boolean isSupported(final SSLSocket socket) {
        return this.matcher.isSupported(socket);
    }

    @Override
    public final String selectProtocol(final SSLSocket socket) {
        final SocketProvider delegate = this.findDelegate(socket);
        // Returns null when the socket is unsupported and no delegate has been created yet.
        if (delegate != null) return delegate.selectProtocol(socket);
        else return null;
    }

    @Override
    public final boolean isEnabled() {
        // Reports enabled regardless of the checker; support is judged per socket instead.
        return true;
    }

    @Override
    public final void configureProtocols(final SSLSocket socket, final String hostName, final List protocols) {
        f_2.j(protocols, "protocols");
        final SocketProvider delegate = this.findDelegate(socket);
        if (delegate != null) delegate.configureProtocols(socket, hostName, protocols);
    }

    // Creates the delegate once, on first use with a supported socket.
    public final synchronized SocketProvider findDelegate(final SSLSocket socket) {
        // Synchronized, so concurrent callers create at most one delegate; once set, it is
        // returned for later sockets without checking them again.
        if (this.delegate == null && this.matcher.isSupported(socket)) {
            this.delegate = this.matcher.createDelegate(socket);
        }
        return this.delegate;
    }
}
