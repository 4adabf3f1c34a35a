/*
 * Resume state for VenueController.startFrame, with apiClient as the receiver. invokeSuspend
 * stores the value delivered on resumption in continuationResult, sets the sign bit of label, and
 * re-enters startFrame with null and this object, letting any JSONException through to its caller.
 */
package app.sync;

import org.json.JSONException;

public final class ParseResponseContinuation extends w2.c_2 {
    public final VenueController apiClient;
    public VenueController controller;
    public Object firstValue;
    public Object secondValue;
    public Object thirdValue;
    public Object continuationResult;
    public int label;

    public ParseResponseContinuation(VenueController apiClient, u2.e_2 continuation) {
        super(continuation);
        this.apiClient = apiClient;
    }

    @Override
    public final Object invokeSuspend(Object result) throws JSONException {
        this.continuationResult = result;
        // Flag that this call resumes a suspended run.
        this.label |= Integer.MIN_VALUE;
        return this.apiClient.startFrame(null, this);
    }
}
