/*
 * Resume state for VenueController.buildTableState, which takes only the continuation:
 * invokeSuspend records the resumed value in continuationResult, marks label, and calls
 * buildTableState(this). The throws clause lets a JSONException from that call pass straight to
 * the caller.
 */
package app.sync;

import org.json.JSONException;

public final class JsonContinuation extends w2.c_2 {
    public final VenueController remoteApi;
    public Object firstValue;
    public Object secondValue;
    public Object thirdValue;
    public String text;
    public Object continuationResult;
    public int label;

    public JsonContinuation(VenueController remoteApi, u2.e_2 continuation) {
        super(continuation);
        this.remoteApi = remoteApi;
    }

    @Override
    public final Object invokeSuspend(Object result) throws JSONException {
        this.continuationResult = result;
        // Flag that this call resumes a suspended run.
        this.label |= Integer.MIN_VALUE;
        return this.remoteApi.buildTableState(this);
    }
}
