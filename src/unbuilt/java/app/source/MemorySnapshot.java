/*
 * Snapshot over a buffered source and media type supplied up front; source() hands back that same
 * source until close() marks it closed and passes it to w1.e_2.a, after which source() throws
 * IllegalStateException.
 */
package app.source;

import f4.u;

import kotlin.jvm.internal.Intrinsics;

public final class MemorySnapshot extends Snapshot {
    public final f4.j_2 bufferedSource;
    public boolean closed;
    public final y2.b_2 mediaType;

    public MemorySnapshot(f4.j_2 bufferedSource, y2.b_2 mediaType) {
        this.mediaType = mediaType;
        this.bufferedSource = bufferedSource;
    }

    @Override
    public final synchronized void close() {
        this.closed = true;
        f4.j_2 source = this.bufferedSource;
        if (source != null) {
            w1.e_2.a(source);
        }
    }

    @Override
    public final y2.b_2 mediaType() {
        return this.mediaType;
    }

    @Override
    public final synchronized f4.j_2 source() {
        if (!this.closed) {
            f4.j_2 source = this.bufferedSource;
            // With a null source the checkNotNull call throws NullPointerException, so the lines
            // after it never run and no source is produced.
            if (source == null) {
                u fileSystem = f4.n_2.a;
                Intrinsics.checkNotNull(null);
                fileSystem.l(null);
                throw null;
            }
            return source;
        }
        throw new IllegalStateException("closed".toString());
    }
}
