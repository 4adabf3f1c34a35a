/*
 * Continuation for a suspended EmitterTarget.emit. invokeSuspend keeps the resumed value in
 * result, ORs Integer.MIN_VALUE into label, and calls emit again passing itself.
 */
package app.settings;

import app.datastore.EmitterTarget;
import u2.e_2;
import w2.c_2;

public final class TournamentFlowContinuationOne extends c_2 {
  public Object result;

  public int label;

  public final EmitterTarget emitter;

  public TournamentFlowContinuationOne(final EmitterTarget emitter, e_2 completion) {
    super(completion);
    this.emitter = emitter;
  }

  @Override
  public final Object invokeSuspend(final Object result) {
    this.result = result;
    this.label |= Integer.MIN_VALUE;
    return this.emitter.emit(null, this);
  }
}
