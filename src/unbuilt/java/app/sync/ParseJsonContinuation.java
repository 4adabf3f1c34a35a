/*
 * Resume state for VenueController.resolveQueue: invokeSuspend stores the resumed value in
 * continuationResult, marks label, and calls resolveQueue(null, this); a JSONException from that
 * call passes straight out through the throws clause.
 */
package app.sync;

import org.json.JSONArray;
import org.json.JSONException;

public final class ParseJsonContinuation extends w2.c_2 {
    public final VenueController apiClient;
    public VenueController controller;
    public JSONArray array;
    public Object continuationResult;
    public int label;

    public ParseJsonContinuation(VenueController apiClient, u2.e_2 continuation) {
        super(continuation);
        this.apiClient = apiClient;
    }

    @Override
    public final Object invokeSuspend(Object result) throws JSONException {
        this.continuationResult = result;
        // Flag that this call resumes a suspended run.
        this.label |= Integer.MIN_VALUE;
        return this.apiClient.resolveQueue(null, this);
    }
}
