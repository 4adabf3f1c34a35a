/*
 * Builds the statistics screen state as a flow and finds a player's highest break in a match. The
 * constructor combines active players, matches, tournaments and a q0_2 view of a local state flow
 * through l0 with a StatisticsCalculator, maps that with a SettingsStateReducer in o3.m_2, and
 * hands the result to y2.b_2.Y0 together with c0_2.s(this), z0_2.a(5000L, 2) and a loading initial
 * state; uiState holds what Y0 returns.
 */
package app.statistics;

import androidx.lifecycle.t0_2;

import app.repository.MatchRepository;
import app.repository.PlayerRepository;
import app.repository.TournamentRepository;
import app.settings2.SettingsStateReducer;
import app.util.IndexedLambda;

import com.mivivex.snooker.data.model.Match;

import j3.q_2;

import k3.o;

import kotlin.jvm.internal.Intrinsics;

import l3.c0_2;

import app.flow.j1_2;
import app.flow.l0;
import app.flow.q0_2;
import app.flow.v0_2;
import app.flow.z0_2;

public final class StatisticsViewModel extends t0_2 {
    public final q0_2 uiState;

    public StatisticsViewModel(MatchRepository matchRepository, PlayerRepository playerRepository, TournamentRepository tournamentRepository) {
        super();
        Intrinsics.checkNotNullParameter(playerRepository, "playerRepository");
        Intrinsics.checkNotNullParameter(matchRepository, "matchRepository");
        Intrinsics.checkNotNullParameter(tournamentRepository, "tournamentRepository");
        j1_2 mutableStateFlow = v0_2.b(null);
        o3.h_2 observeActivePlayers = playerRepository.observeActivePlayers();
        o3.h_2 observeMatches = matchRepository.observeMatches();
        o3.h_2 observeTournaments = tournamentRepository.observeTournaments();
        q0_2 matchState = new q0_2(mutableStateFlow);
        StatisticsCalculator calculator = new StatisticsCalculator(this, null);
        o3.f_2[] flows = {observeActivePlayers, observeMatches, observeTournaments, matchState};
        l0 combined = new l0(flows, calculator, 1);
        SettingsStateReducer reducer = new SettingsStateReducer(6, null);
        // The initial state has x_2.f as the list, zero totals, isLoading true and no error.
        this.uiState = y2.b_2.Y0(new o3.m_2(combined, reducer), c0_2.s(this), z0_2.a(5000L, 2), new StatisticsUiState(true, null, 47));
    }

    public static int highestBreakForPlayer(Match match, long playerId) {
        int playerIndex;
        // Player 1 is checked first, so if both ids equal playerId the player 1 fields are used; a
        // player in neither slot gets 0.
        if (playerId == match.getPlayer1Id()) {
            playerIndex = 1;
        } else if (playerId == match.getPlayer2Id()) {
            playerIndex = 2;
        } else {
            return 0;
        }
        int highestBreak;
        if (playerIndex == 1) {
            highestBreak = match.getPlayer1HighestBreak();
        } else {
            highestBreak = match.getPlayer2HighestBreak();
        }
        // A recorded break above 0 wins without reading the history; for example
        // player2HighestBreak 57 returns 57.
        if (highestBreak > 0) {
            return highestBreak;
        }
        String breakHistorySummary = match.getBreakHistorySummary();
        // A null summary, or one o.D1 accepts, yields 0 without parsing.
        if (breakHistorySummary == null || o.D1(breakHistorySummary)) {
            return 0;
        }
        // Fall back to the highest break this player has in the recorded break history
        Integer num = (Integer) q_2.S(q_2.R(r2.v_2.j2(o.R1(breakHistorySummary, new char[]{';', ',', '|'}, 0, 6)),
                new IndexedLambda(playerIndex, 5)));
        // No matching history entry also yields 0.
        if (num == null) {
            return 0;
        }
        return num.intValue();
    }
}
