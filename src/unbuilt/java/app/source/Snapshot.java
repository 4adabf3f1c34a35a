/*
 * Closeable base exposing a media type and a source; the default close casts this to t3.c0_2, so
 * other subclasses must override it.
 */
package app.source;

import java.io.Closeable;

import t3.c0_2;

public abstract class Snapshot implements Closeable {
    public abstract y2.b_2 mediaType();

    public abstract f4.j_2 source();

    @Override
    public void close() {
        u3.b_2.b(((c0_2) this).h);
    }
}
