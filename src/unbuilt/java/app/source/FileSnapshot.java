/*
 * Snapshot backed by a file: source() opens the file through fileSystem on the first call and
 * reuses that buffered source afterwards, while close() marks the snapshot closed and hands both
 * the open source and the extra closeable to w1.e_2.a. Both methods are synchronized on the
 * instance, so the file is opened at most once and never after close.
 */
package app.source;

import f4.b0_2;
import f4.y_2;

import java.io.Closeable;

import app.flow.v0_2;

public final class FileSnapshot extends Snapshot {
    public b0_2 bufferedSource;
    public final Closeable closeable;
    public boolean closed;
    public final String diskCacheKey;
    public final y_2 file;
    public final f4.n_2 fileSystem;

    public FileSnapshot(y_2 file, f4.n_2 fileSystem, String diskCacheKey, Closeable closeable) {
        this.file = file;
        this.fileSystem = fileSystem;
        this.diskCacheKey = diskCacheKey;
        this.closeable = closeable;
    }

    @Override
    public final synchronized void close() {
        this.closed = true;
        b0_2 bufferedSource = this.bufferedSource;
        if (bufferedSource != null) {
            w1.e_2.a(bufferedSource);
        }
        Closeable closeable = this.closeable;
        if (closeable != null) {
            w1.e_2.a(closeable);
        }
    }

    @Override
    public final y2.b_2 mediaType() {
        // Always null for this snapshot type.
        return null;
    }

    @Override
    public final synchronized f4.j_2 source() {
        if (!this.closed) {
            b0_2 bufferedSource = this.bufferedSource;
            if (bufferedSource != null) {
                return bufferedSource;
            }
            b0_2 buffer = v0_2.h(this.fileSystem.l(this.file));
            this.bufferedSource = buffer;
            return buffer;
        }
        // Once closed, every call fails instead of reopening the file.
        throw new IllegalStateException("closed".toString());
    }
}
