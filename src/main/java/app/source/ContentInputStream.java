/*
 * Adapts either an InputStream or a String to InputStream, with every override branching on the
 * mode fixed by the constructor. Mode 0 forwards each call to the delegate and uses position only
 * as the value available() reports: 1073741824 until a read hits end of stream, then 0. Mode 1
 * treats position as the index of the next character and yields one byte per character, its low 8
 * bits.
 */
package app.source;

import java.io.IOException;
import java.io.InputStream;

import kotlin.jvm.internal.Intrinsics;

// Mode 0 wraps an InputStream; mode 1 reads the characters of a String as bytes.
public final class ContentInputStream extends InputStream {
    public final Object delegate;
    public int position;
    public final int mode;

    public ContentInputStream(InputStream inputStream) {
        super();
        this.mode = 0;
        this.delegate = inputStream;
        this.position = 1073741824;
    }

    @Override
    public final int available() throws IOException {
        switch (this.mode) {
            case 0:
                return this.position;
            default:
                // InputStream's default, so string mode reports 0 available however many
                // characters remain.
                return super.available();
        }
    }

    @Override
    public final void close() throws IOException {
        switch (this.mode) {
            case 0:
                ((InputStream) this.delegate).close();
                return;
            default:
                super.close();
                return;
        }
    }

    @Override
    public final int read() throws IOException {
        int read;
        switch (this.mode) {
            case 0:
                read = ((InputStream) this.delegate).read();
                if (read == -1) {
                    this.position = 0;
                }
                return read;
            default:
                int index = this.position;
                String str = (String) this.delegate;
                if (index < str.length()) {
                    int current = this.position;
                    this.position = current + 1;
                    // The mask keeps each result in 0..255, so no character can be mistaken for
                    // the end-of-stream value -1.
                    return str.charAt(current) & 0xFF;
                }
                return -1;
        }
    }

    @Override
    public final int read(byte[] bytes) throws IOException {
        switch (this.mode) {
            case 0:
                int read = ((InputStream) this.delegate).read(bytes);
                if (read == -1) {
                    this.position = 0;
                }
                return read;
            default:
                // The inherited method calls read(bytes, 0, bytes.length), which reaches the
                // string branch of the three-argument override below.
                return super.read(bytes);
        }
    }

    @Override
    public final long skip(long count) throws IOException {
        switch (this.mode) {
            case 0:
                return ((InputStream) this.delegate).skip(count);
            default:
                // The inherited skip reads through the three-argument read, so in mode 1 it
                // advances position.
                return super.skip(count);
        }
    }

    public ContentInputStream(String str, int startIndex) {
        super();
        this.mode = 1;
        this.delegate = str;
        this.position = startIndex;
    }

    @Override
    public final int read(byte[] bytes, int offset, int length) throws IOException {
        switch (this.mode) {
            case 0:
                int read = ((InputStream) this.delegate).read(bytes, offset, length);
                if (read == -1) {
                    this.position = 0;
                }
                return read;
            default:
                Intrinsics.checkNotNullParameter(bytes, "bytes");
                if (length == 0) {
                    return 0;
                }
                if (this.position >= ((String) this.delegate).length()) {
                    return -1;
                }
                // Example: for "abc" from index 1, a request of 5 copies min(5, 2) = 2 bytes, 'b'
                // and 'c', leaves position at 3, and the next call returns -1.
                int count = Math.min(length, ((String) this.delegate).length() - this.position);
                for (int index = 0; index < count; index++) {
                    bytes[offset + index] = (byte) ((String) this.delegate).charAt(this.position);
                    this.position++;
                }
                return count;
        }
    }
}
