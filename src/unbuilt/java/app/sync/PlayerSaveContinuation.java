/*
 * Resume state for VenueController.handleVenueRequest: invokeSuspend stores the resumed value in
 * continuationResult, sets the sign bit of label, and calls handleVenueRequest with null, null and
 * 0L for its own parameters and this object as the continuation.
 */
package app.sync;

public final class PlayerSaveContinuation extends w2.c_2 {
    public final VenueController apiClient;
    public VenueController controller;
    public Object firstValue;
    public Object secondValue;
    public int firstInt;
    public int secondInt;
    public long longValue;
    public Object continuationResult;
    public int label;

    public PlayerSaveContinuation(VenueController apiClient, u2.e_2 continuation) {
        super(continuation);
        this.apiClient = apiClient;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.continuationResult = result;
        // Flag that this call resumes a suspended run.
        this.label |= Integer.MIN_VALUE;
        return this.apiClient.handleVenueRequest(null, null, 0L, this);
    }
}
