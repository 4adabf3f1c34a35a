/*
 * Sets the two players of the stored quick-match session and returns a LiveMatchSnapshot of the
 * result, or null when the repository has no FrameSession. All reading, checking and writing
 * happen under the repository's monitor. The session is read from sessionState, checked against
 * the request, rebuilt, written as JSON to preferences, and only then published back to
 * sessionState. A request already recorded as the last player change skips the revision and
 * finishing checks and rebuilds nothing, so a repeated call re-saves the current session and
 * returns a snapshot of it.
 */
package app.sync;

import com.mivivex.snooker.data.model.LiveMatchSnapshot;
import com.mivivex.snooker.data.model.Player;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ReplacePlayerAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String gameId;
    public final String tableId;
    public final String playerCode;
    public final long startedAt;
    public final Player playerOne;
    public final Player playerTwo;
    public final TabletSessionManager repository;

    public ReplacePlayerAction(final TabletSessionManager repository, final String gameId, final String tableId, final String playerCode, final long startedAt, final Player playerOne, final Player playerTwo, final Continuation continuation) {
        super(2, continuation);
        this.repository = repository;
        this.gameId = gameId;
        this.tableId = tableId;
        this.playerCode = playerCode;
        this.startedAt = startedAt;
        this.playerOne = playerOne;
        this.playerTwo = playerTwo;
    }

    @Override
    public final Continuation create(final Object o, final Continuation continuation) {
        return new ReplacePlayerAction(this.repository, this.gameId, this.tableId, this.playerCode, this.startedAt, this.playerOne, this.playerTwo, continuation);
    }

    @Override
    public final Object invoke(final Object o, final Object continuation) {
        return ((ReplacePlayerAction)this.create(o, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        ResultKt.throwOnFailure(o);
        final TabletSessionManager repository = this.repository;
        final String gameId = this.gameId;
        final String tableId = this.tableId;
        final String playerCode = this.playerCode;
        final long startedAt = this.startedAt;
        final Player playerOne = this.playerOne;
        final Player playerTwo = this.playerTwo;
        LiveMatchSnapshot snapshot;
        // Holding the repository's monitor makes two replacements run one after the other, so they
        // cannot both pass the revision check against the same session.
        synchronized (repository) {
            TabletQuickMatchSession tabletQuickMatchSession = (TabletQuickMatchSession) repository.sessionState.getValue();
            // True when this exact replacement was already applied to the session.
            final boolean alreadyApplied = kotlin.jvm.internal.Intrinsics.areEqual(tabletQuickMatchSession.lastPlayerChangeId, gameId)
                    && kotlin.jvm.internal.Intrinsics.areEqual(tabletQuickMatchSession.lastPlayerChangeSignature, tableId)
                    && kotlin.jvm.internal.Intrinsics.areEqual(tabletQuickMatchSession.lastPlayerChangeFrame, playerCode);
            // && binds tighter than ||, so a revision mismatch rejects only a new change. Example:
            // playersRevision 5 with startedAt 4 fails unless gameId, tableId and playerCode match
            // the recorded last change, in which case the call goes on as a repeat.
            if (!tabletQuickMatchSession.isReady() || !kotlin.jvm.internal.Intrinsics.areEqual(tabletQuickMatchSession.frameId, playerCode)
                    || tabletQuickMatchSession.playersRevision != startedAt && !alreadyApplied) {
                throw new IllegalArgumentException("The current game or players changed. Refresh this table.".toString());
            }
            // Equal ids are refused even for a repeated request.
            if (playerOne.getId() == playerTwo.getId()) {
                throw new IllegalArgumentException("Choose two different players.".toString());
            }
            if (!alreadyApplied) {
                final FrameSession frameSession = repository.frameSession;
                if (frameSession != null && !frameSession.isCurrentFrame(playerCode)) {
                    throw new IllegalArgumentException("This game is already finishing. Wait for its result.".toString());
                }
            }
            if (!alreadyApplied) {
                final FrameSession frameSession2 = repository.frameSession;
                if (frameSession2 != null) {
                    // Activation happens before the save below, so a failed commit leaves the
                    // frame activated while the stored session stays unchanged.
                    frameSession2.activateFrame(playerCode);
                }
            }
            if (!alreadyApplied) {
                final long id = playerOne.getId();
                final long id2 = playerTwo.getId();
                final Iterable iterable = tabletQuickMatchSession.queuePlayerIds;
                final ArrayList list = new ArrayList();
                // The queue keeps its order minus both new players: queue [3, 7, 9] with players 7
                // and 12 becomes [3, 9].
                for (final Object next : iterable) {
                    final long queuedId = ((Number)next).longValue();
                    if (queuedId != playerOne.getId() && queuedId != playerTwo.getId()) {
                        list.add(next);
                    }
                }
                // The rebuilt session carries playersRevision + 1, so a later request still
                // holding the old revision is refused unless it repeats this same change.
                tabletQuickMatchSession = TabletQuickMatchSession.copy$default(tabletQuickMatchSession, null, tabletQuickMatchSession.playersRevision + 1L, gameId, playerCode, tableId, false, null, Long.valueOf(id), Long.valueOf(id2), list, 0, 0, 0, 0, null, null, System.currentTimeMillis(), 1047649);
            }
            // commit() writes synchronously and returns false on failure; sessionState is updated
            // only after it succeeds, so observers never see an unsaved session.
            if (!repository.preferences.edit().putString("session_json", TabletSessionManager.toJson(tabletQuickMatchSession).toString()).commit()) {
                throw new IllegalStateException("Could not save player replacement.".toString());
            }
            repository.sessionState.setValue(tabletQuickMatchSession);
            final FrameSession frameSession3 = repository.frameSession;
            if (frameSession3 != null) {
                snapshot = frameSession3.createSnapshot(tabletQuickMatchSession, playerOne, playerTwo);
            }
            else {
                snapshot = null;
            }
        }
        return snapshot;
    }
}
