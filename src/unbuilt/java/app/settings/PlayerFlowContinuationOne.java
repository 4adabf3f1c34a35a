/*
 * Continuation for a suspended SettingsFlowEmitter.emit. invokeSuspend keeps the resumed value in
 * result, ORs Integer.MIN_VALUE into label and calls emit again with itself.
 */
package app.settings;

import u2.e_2;
import w2.c_2;

public final class PlayerFlowContinuationOne extends c_2 {
  public Object result;

  public int label;

  public final SettingsFlowEmitter emitter;

  public PlayerFlowContinuationOne(final SettingsFlowEmitter emitter, e_2 completion) {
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
