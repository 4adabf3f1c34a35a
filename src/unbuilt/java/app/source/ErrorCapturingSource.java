package app.source;

import f4.h0_2;

public final class ErrorCapturingSource extends f4.p {
    public Exception hasErrors;

    @Override
    public final long p(f4.h_2 sink, long byteCount) {
        // Stores the failure in hasErrors, then rethrows it unchanged so callers still see it.
        try {
            return super.p(sink, byteCount);
        } catch (Exception e) {
            this.hasErrors = e;
            throw e;
        }
    }

    public ErrorCapturingSource(h0_2 delegate) {
        super(delegate);
    }
}
