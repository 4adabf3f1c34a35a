package app.sync;

import u2.e_2;
import w2.c_2;

/**
 * Saved state of TournamentEditor.rollbackMatch between suspensions; result holds the value the
 * call resumes with.
 */
public final class ContinuationD extends c_2 {
    public Object result;
    public int label;
    public final TournamentEditor this$0;

    public ContinuationD(TournamentEditor editor, e_2 continuation) {
        super(continuation);
        this.this$0 = editor;
    }

    @Override // w2.c_2
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Mark the call as a resumption before re-entering the suspend function
        this.label |= Integer.MIN_VALUE;
        return this.this$0.rollbackMatch(0L, this);
    }
}
