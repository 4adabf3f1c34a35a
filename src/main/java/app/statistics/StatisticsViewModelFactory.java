/*
 * Builds StatisticsViewModel instances for the lifecycle ViewModelProvider from three repositories
 * that are null-checked once at construction and shared by every view model it creates.
 */
package app.statistics;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.repository.MatchRepository;
import app.repository.PlayerRepository;
import app.repository.TournamentRepository;

import kotlin.jvm.internal.Intrinsics;

public final class StatisticsViewModelFactory implements ViewModelProvider.Factory {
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

    /**
     * The requested class is ignored and a StatisticsViewModel is returned for any class, so this
     * factory must only be asked for that type.
     */
    @Override
    public final ViewModel create(Class cls) {
        return new StatisticsViewModel(this.matchRepository, this.playerRepository, this.tournamentRepository);
    }

    /**
     * Extras are ignored; creation goes through the one-argument method.
     */
    @Override
    public final ViewModel create(Class cls, androidx.lifecycle.viewmodel.CreationExtras extras) {
        return create(cls);
    }
}
