/*
 * Resume state for DelayProvider.loadTable, which takes only the continuation. invokeSuspend
 * records the value delivered on resumption in continuationResult, sets the sign bit of label, and
 * calls loadTable(this); the session, text and frameSession fields are typed slots this class
 * never touches.
 */
package app.sync;

public final class TableContinuation extends w2.c_2 {
    public final DelayProvider repository;
    public Object firstValue;
    public Object secondValue;
    public TabletQuickMatchSession session;
    public Object thirdValue;
    public String text;
    public FrameSession frameSession;
    public Object continuationResult;
    public int label;

    public TableContinuation(DelayProvider repository, u2.e_2 continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.continuationResult = result;
        // Flag that this call resumes a suspended run.
        this.label |= Integer.MIN_VALUE;
        return this.repository.loadTable(this);
    }
}
