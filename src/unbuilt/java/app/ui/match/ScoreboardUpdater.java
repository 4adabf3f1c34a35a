/*
 * Flow collector shared by three view models, with kind choosing the target. Kind 0 merges a
 * player list and all-time records into the LiveMatchViewModel state, kind 1 writes a player list
 * and map into the PlayerRepository state, and any other kind sets the TournamentBracketViewModel
 * loading state to not loading with the received tournaments. Each update reads the current state
 * and repeats compareAndSet until it succeeds, so a concurrent writer's change is rebuilt upon
 * rather than overwritten.
 */
package app.ui.match;

import androidx.compose.animation.a_2;
import androidx.lifecycle.ViewModel;
import collections.CollectionUtils;
import com.mivivex.snooker.data.model.Player;
import core.Pair;
import core.Unit;
import coroutines.Continuation;
import app.flow.FlowCollector;
import app.flow.MutableStateFlow;
import internal.Intrinsics;
import intrinsics.CoroutineSingletons;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import players.PlayerRepository;
import ui.players.PlayersScreenState;
import ui.tournament.LoadingState;
import ui.tournament.TournamentBracketViewModel;

public final class ScoreboardUpdater implements FlowCollector {
    public final int kind;
    public final ViewModel viewModel;

    public ScoreboardUpdater(ViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    /**
     * Kinds 0 and 1 both arrive here. Any kind other than 0 takes the default branch, which casts
     * the view model to PlayerRepository.
     */
    public final Object collectPair(Pair pair, Continuation continuation) {
        Object result = Unit.INSTANCE;
        switch (this.kind) {
            case 0: {
                List list = (List) pair.first;
                AllTimeScoreboardRecords allTimeScoreboardRecords = (AllTimeScoreboardRecords) pair.second;
                LiveMatchViewModel liveMatchViewModel = (LiveMatchViewModel) this.viewModel;
                MutableStateFlow mutableStateFlow = liveMatchViewModel.stateHolder;
                Object value;
                ScoreboardUiState updatedState;
                do {
                    value = mutableStateFlow.getValue();
                    ScoreboardUiState scoreboardUiState = (ScoreboardUiState) value;
                    List queuePlayerIds = scoreboardUiState.queuePlayerIds;
                    List queueNames;
                    // With no queued ids, the existing queue names are kept unchanged.
                    if (queuePlayerIds.isEmpty()) {
                        queueNames = scoreboardUiState.queuePlayerNames;
                    } else {
                        // Each queued id is found in the incoming player list by linear search.
                        // Names follow queue order, and a repeated id yields its name twice.
                        ArrayList arrayList = new ArrayList(CollectionUtils.sizeOrDefault(queuePlayerIds));
                        Iterator it = queuePlayerIds.iterator();
                        while (it.hasNext()) {
                            long longValue = ((Number) it.next()).longValue();
                            Iterator it2 = list.iterator();
                            Object found;
                            do {
                                if (!it2.hasNext()) {
                                    found = null;
                                    break;
                                }
                                found = it2.next();
                            } while (((Player) found).getId() != longValue);
                            Player player = (Player) found;
                            String name;
                            // A player that is missing, or one with a null name, gets a fallback
                            // from a_2.u, given "Player #" and the id, instead.
                            if (player == null || (name = player.getName()) == null) {
                                name = a_2.u("Player #", longValue);
                            }
                            arrayList.add(name);
                        }
                        queueNames = arrayList;
                    }
                    // The new state takes queueNames, the player list and the four all-time record
                    // values from this call. If another writer changed the state after it was
                    // read, compareAndSet fails and the loop rebuilds from the newer value.
                    updatedState = ScoreboardUiState.copy(scoreboardUiState, null, 0L, null, null, 0, 0, null, 0, 0, 0, 0, 0, 0, null, null, 0L, false, false, null, false, null, null, null, null, 0, 0, 0, 0, 0, null, queueNames, null, null, list, 0, 0, null, null, null, null, allTimeScoreboardRecords.highestBreak, allTimeScoreboardRecords.highestBreakPlayerName, allTimeScoreboardRecords.mostWins, allTimeScoreboardRecords.mostWinsPlayerName, 0, -1073741825, 12541);
                } while (!mutableStateFlow.compareAndSet(value, updatedState));
                // The state is read again after the update, so the tournament id used may reflect
                // a later writer.
                ScoreboardUiState scoreboardUiState2 = (ScoreboardUiState) liveMatchViewModel.stateHolder.getValue();
                Long l = scoreboardUiState2.activeTournamentId;
                // Tournament matches are refreshed only while a tournament is active. If the
                // refresh suspends, COROUTINE_SUSPENDED is passed back to the caller; otherwise
                // Unit is returned.
                if (l != null) {
                    Object refreshTournamentMatches = liveMatchViewModel.refreshTournamentMatches(l, scoreboardUiState2.activeTournamentMatchId, continuation);
                    if (refreshTournamentMatches == CoroutineSingletons.COROUTINE_SUSPENDED) {
                        result = refreshTournamentMatches;
                    }
                }
                return result;
            }
            default: {
                List list = (List) pair.first;
                Map map = (Map) pair.second;
                // The state is replaced by a copy carrying the new list and map. The loop body is
                // empty because the compareAndSet call in the condition does the work.
                MutableStateFlow mutableStateFlow = ((PlayerRepository) this.viewModel).stateFlow;
                Object value;
                // retry until the state update is applied
                while (!mutableStateFlow.compareAndSet(value = mutableStateFlow.getValue(), PlayersScreenState.copy((PlayersScreenState) value, list, map, null, 4084))) {
                }
                return result;
            }
        }
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        // Kinds 0 and 1 both route to collectPair, which tells them apart by kind again.
        switch (this.kind) {
            case 0:
                return collectPair((Pair) obj, continuation);
            case 1:
                return collectPair((Pair) obj, continuation);
            default:
                List list5 = (List) obj;
                // Any other kind expects a List of tournaments and publishes it with loading set
                // to false.
                MutableStateFlow mutableStateFlow3 = ((TournamentBracketViewModel) this.viewModel).mutableLoadingState;
                while (true) {
                    Object value3 = mutableStateFlow3.getValue();
                    ((LoadingState) value3).getClass();
                    // The list is checked for null inside the loop, before the new LoadingState is
                    // built.
                    Intrinsics.checkNotNullParameter(list5, "tournaments");
                    if (mutableStateFlow3.compareAndSet(value3, new LoadingState(false, list5))) {
                        return Unit.INSTANCE;
                    }
                }
        }
    }
}
