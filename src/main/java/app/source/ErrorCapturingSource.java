/*
 * Forwards reads to a wrapped okio Source and records the exception a failing read throws before
 * rethrowing it.
 */
package app.source;

import okio.Source;

public final class ErrorCapturingSource extends okio.ForwardingSource {
    public Exception hasErrors;

    @Override
    public final long read(okio.Buffer sink, long byteCount) throws java.io.IOException {
        try {
            return super.read(sink, byteCount);
        } catch (Exception e) {
            // Stored before rethrowing, so the field keeps the failure even if the caller catches
            // it.
            this.hasErrors = e;
            throw e;
        }
    }

    public ErrorCapturingSource(Source delegate) {
        super(delegate);
    }
}
