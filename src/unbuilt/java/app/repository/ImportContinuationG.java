/*
 * Resume hook for SettingsExporter.importMatches: playersList is kept in a field between
 * suspensions, and invokeSuspend stores the incoming value in result before calling importMatches
 * again with a null first argument and this continuation.
 */
package app.repository;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ImportContinuationG extends ContinuationImpl {
    public int label;
    public List playersList;
    public final SettingsExporter owner;
    public Object result;

    public ImportContinuationG(SettingsExporter settingsExporter, Continuation continuation) {
        super(continuation);
        this.owner = settingsExporter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= 0x80000000;
        return this.owner.importMatches(null, this);
    }
}
