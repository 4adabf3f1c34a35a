/*
 * Subclass of y2.b_2 that carries a fixed integer byte count.
 */
package app.source;

public final class ByteCountBody extends y2.b_2 {
    public final int byteCount;

    public ByteCountBody(int byteCount) {
        this.byteCount = byteCount;
    }
}
