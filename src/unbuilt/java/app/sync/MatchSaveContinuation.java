/*
 * Resume state for VenueController.saveFrameResult, with apiClient as the receiver and
 * responseResult taking the value delivered on resumption. OR-ing Integer.MIN_VALUE into label
 * sets only the sign bit, so the low bits holding the resume point survive; a label of 2 becomes
 * -2147483646. invokeSuspend then calls saveFrameResult(null, this), and a JSONException from it
 * passes to the caller.
 */
package app.sync;

import com.mivivex.snooker.data.model.Match;

import org.json.JSONException;

public final class MatchSaveContinuation extends w2.c_2 {
    public final VenueController apiClient;
    public VenueController controller;
    public Object firstValue;
    public String text;
    public TabletQuickMatchSession session;
    public Match match;
    public Object secondValue;
    public long firstLong;
    public long secondLong;
    public long thirdLong;
    public long fourthLong;
    public long fifthLong;
    public int firstInt;
    public int secondInt;
    public int thirdInt;
    public int fourthInt;
    public int fifthInt;
    public int sixthInt;
    public Object responseResult;
    public int label;

    public MatchSaveContinuation(VenueController apiClient, u2.e_2 continuation) {
        super(continuation);
        this.apiClient = apiClient;
    }

    @Override
    public final Object invokeSuspend(Object result) throws JSONException {
        this.responseResult = result;
        // Flag that this call resumes a suspended run.
        this.label |= Integer.MIN_VALUE;
        return this.apiClient.saveFrameResult(null, this);
    }
}
