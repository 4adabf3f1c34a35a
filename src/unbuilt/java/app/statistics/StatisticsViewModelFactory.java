package app.statistics;

import androidx.lifecycle.t0_2;
import androidx.lifecycle.w0_2;

import app.repository.MatchRepository;
import app.repository.PlayerRepository;
import app.repository.TournamentRepository;

import kotlin.jvm.internal.Intrinsics;

public final class StatisticsViewModelFactory implements w0_2 {
    public final MatchRepository matchRepository;
    public final PlayerRepository playerRepository;
    public final TournamentRepository tournamentRepository;

    public StatisticsViewModelFactory(MatchRepository matchRepository, PlayerRepository playerRepository, TournamentRepository tournamentRepository) {
        Intrinsics.checkNotNullParameter(playerRepository, "playerRepository");
        Intrinsics.checkNotNullParameter(matchRepository, "matchRepository");
        Intrinsics.checkNotNullParameter(tournamentRepository, "tournamentRepository");
        this.playerRepository = playerRepository;
        this.matchRepository = matchRepository;
        this.tournamentRepository = tournamentRepository;
    }

    @Override
    public final t0_2 a(Class cls) {
        return new StatisticsViewModel(this.matchRepository, this.playerRepository, this.tournamentRepository);
    }

    @Override
    public final t0_2 b(Class cls, s0.c_2 extras) {
        return a(cls);
    }
}
