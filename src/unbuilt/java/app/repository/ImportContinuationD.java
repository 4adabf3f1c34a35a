/*
 * Resume hook for SettingsExporter.importBackup: two payload slots and the player and match lists
 * are kept in fields between suspensions, and invokeSuspend stores the incoming value in result
 * before re-entering importBackup with this object as continuation.
 */
package app.repository;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ImportContinuationD extends ContinuationImpl {
    public Object firstPayload;
    public int label;
    public List matchesList;
    public final SettingsExporter owner;
    public Object result;
    public Object secondPayload;
    public List playersList;

    public ImportContinuationD(SettingsExporter settingsExporter, Continuation continuation) {
        super(continuation);
        this.owner = settingsExporter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= 0x80000000;
        return this.owner.importBackup(null, this);
    }
}
