/*
 * Connects a frame-sync session to LiveMatchViewModel by reading and replacing the MatchState held
 * in its stateHolder flow, keyed by a frame id string. Each operation compares the given frame
 * with the state's frameId and leaves the state alone when they differ. commitFrame and clearFrame
 * still update lastFrameId on a mismatch. commitFrame persists through activateFrame before it
 * cancels the live job and swaps in a copied state, so the persisted state is the one from before
 * the swap.
 */
package app.ui.match;

import app.sync.FrameSession;
import app.sync.TabletQuickMatchSession;
import com.mivivex.snooker.data.model.LiveMatchSnapshot;
import com.mivivex.snooker.data.model.Player;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class ScoreboardFrameHandler implements FrameSession {
    public final LiveMatchViewModel viewModel;

    public ScoreboardFrameHandler(LiveMatchViewModel liveMatchViewModel) {
        this.viewModel = liveMatchViewModel;
    }

    public final boolean isCurrentFrame(String frame) {
        Intrinsics.checkNotNullParameter(frame, "frame");
        MatchState value = ((MatchState) this.viewModel.stateHolder.getValue());
        // Returns false only when the state belongs to this frame and is either saved
        // (savedMatchId set) or finished. Any other frame id, or an unsaved, unfinished match on
        // this frame, gives true.
        return !Intrinsics.areEqual(value.frameId, frame) || (value.savedMatchId == null && !value.isFinished);
    }

    public final void activateFrame(String frame) {
        Intrinsics.checkNotNullParameter(frame, "frame");
        LiveMatchViewModel viewModel = this.viewModel;
        MatchState value = (MatchState) viewModel.stateHolder.getValue();
        // A call for any other frame persists nothing.
        if (Intrinsics.areEqual(value.frameId, frame)) {
            viewModel.persistState(value, true);
        }
    }

    public final void commitFrame(String frame) {
        Intrinsics.checkNotNullParameter(frame, "frame");
        LiveMatchViewModel viewModel = this.viewModel;
        // lastFrameId is set before the frame check, so it follows the committed frame even when
        // the state belongs to another frame.
        viewModel.lastFrameId = frame;
        activateFrame(frame);
        MutableStateFlow stateHolder = viewModel.stateHolder;
        if (Intrinsics.areEqual(((MatchState) stateHolder.getValue()).frameId, frame)) {
            Job liveJob = viewModel.liveJob;
            if (liveJob != null) {
                liveJob.cancel(null);
            }
            // retry with the latest state until the update is applied atomically
            Object value;
            // The copy is built from the value just read, so a lost race only rebuilds it from the
            // newer value.
            while (!stateHolder.compareAndSet(value = stateHolder.getValue(),
                    MatchState.copy((MatchState) value, null, 0L, null, null, 0, 0, null, 0, 0, 0, 0, 0, 0, null, null, 0L, false, false,
                    null, false, null, null, null, null, 0, 0, 0, 0, 0, null, null, null, null, null, 0, 0, null, null,
                    null, null, 0, null, 0, null, 0, -65537, 16383))) {
            }
        }
    }

    public final LiveMatchSnapshot createSnapshot(TabletQuickMatchSession frame, Player player1, Player player2) {
        Intrinsics.checkNotNullParameter(player1, "player1");
        LiveMatchViewModel viewModel = this.viewModel;
        MatchState value = (MatchState) viewModel.stateHolder.getValue();
        // The state's own player1 and player2 must both be set and its frameId must match;
        // otherwise null is returned and nothing changes.
        if (!Intrinsics.areEqual(value.frameId, frame.frameId) || value.player1 == null || value.player2 == null) {
            return null;
        }
        List queuePlayerIds = frame.queuePlayerIds;
        // The list is sized to the queue, so the names line up index by index with queuePlayerIds.
        ArrayList arrayList = new ArrayList<>(queuePlayerIds.size());
        Iterator it = queuePlayerIds.iterator();
        while (it.hasNext()) {
            long playerId = ((Number) it.next()).longValue();
            // Linear search for the first available player whose id matches. For q queued ids and
            // p players, this takes up to q*p comparisons.
            Iterator it2 = value.availablePlayers.iterator();
            Object found;
            while (true) {
                if (!it2.hasNext()) {
                    found = null;
                    break;
                }
                Object next = it2.next();
                if (((Player) next).getId() == playerId) {
                    found = next;
                    break;
                }
            }
            Player player = (Player) found;
            String name;
            // A missing player or a null name falls back to "Player #" plus the id, for example
            // "Player #12", so the list has no gaps.
            if (player == null || (name = player.getName()) == null) {
                name = "Player #" + playerId;
            }
            arrayList.add(name);
        }
        MatchState updated = MatchState.copy(value, null, frame.playersRevision, player1, player2, 0, 0, null, 0, 0, 0, 0, 0, 0, null, null, 0L, false, false,
                null, false, null, null, null, null, 0, 0, 0, 0, queuePlayerIds.size(), queuePlayerIds, arrayList, null, null, null, 0, 0, null,
                null, null, null, 0, null, 0, null, 0, -1879048207, 16383);
        // Unlike commitFrame, this uses a plain setValue. It then persists and converts that same
        // updated object.
        viewModel.stateHolder.setValue(updated);
        viewModel.persistState(updated, true);
        return LiveMatchViewModel.toLiveSnapshot(updated);
    }

    public final void clearFrame(String frame) {
        Intrinsics.checkNotNullParameter(frame, "frame");
        LiveMatchViewModel viewModel = this.viewModel;
        viewModel.lastFrameId = null;
        if (Intrinsics.areEqual(((MatchState) viewModel.stateHolder.getValue()).frameId, frame)) {
            // lastFrameId is cleared for any frame, but the match is reset only when the state
            // still belongs to this frame.
            viewModel.resetMatch();
        }
    }
}
