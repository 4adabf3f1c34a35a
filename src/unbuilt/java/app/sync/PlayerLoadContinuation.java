/*
 * Resume state for VenueController.replacePlayers: apiClient is the receiver, continuationResult
 * takes the value delivered on resumption and label the resume point. The text, player, long and
 * int fields are slots that nothing in this class reads or writes. invokeSuspend calls
 * replacePlayers(null, this), and the throws clause passes a JSONException from it to the caller.
 */
package app.sync;

import com.mivivex.snooker.data.model.Player;

import org.json.JSONException;

public final class PlayerLoadContinuation extends w2.c_2 {
    public final VenueController apiClient;
    public VenueController controller;
    public String firstText;
    public String secondText;
    public Object firstValue;
    public Object secondValue;
    public Object thirdValue;
    public Object fourthValue;
    public Player player;
    public long firstLong;
    public long secondLong;
    public int intValue;
    public Object continuationResult;
    public int label;

    public PlayerLoadContinuation(VenueController apiClient, u2.e_2 continuation) {
        super(continuation);
        this.apiClient = apiClient;
    }

    @Override
    public final Object invokeSuspend(Object result) throws JSONException {
        this.continuationResult = result;
        // Flag that this call resumes a suspended run.
        this.label |= Integer.MIN_VALUE;
        return this.apiClient.replacePlayers(null, this);
    }
}
