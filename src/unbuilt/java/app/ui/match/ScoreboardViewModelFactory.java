package app.ui.match;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import dispatch.DispatcherProvider;
import functions.Function0;
import internal.Intrinsics;
import app.repository.LiveMatchSnapshotRepository;
import repository.MatchRepository;
import repository.PlayerRepository;
import app.repository.SettingsRepository;
import app.repository.TournamentRepository;
import app.sync.DelayProvider;
import sync.Refresher;
import viewmodel.CreationExtras;

/**
 * Builds a LiveMatchViewModel whatever modelClass is requested, so use this factory only for that
 * view model.
 */
public final class ScoreboardViewModelFactory implements ViewModelProvider.Factory {
    public final Function0 defaultDispatcher;
    public final Function0 ioDispatcher;
    public final LiveMatchSnapshotRepository liveMatchSnapshotRepository;
    public final DelayProvider liveStore;
    public final Function0 mainDispatcher;
    public final MatchRepository matchRepository;
    public final PlayerRepository playerRepository;
    public final SettingsRepository settingsRepository;
    public final Refresher syncRepository;
    public final TournamentRepository tournamentRepository;

    public ScoreboardViewModelFactory(MatchRepository matchRepository, PlayerRepository playerRepository, TournamentRepository tournamentRepository, LiveMatchSnapshotRepository liveMatchSnapshotRepository, SettingsRepository settingsRepository, Refresher syncRepository, DelayProvider liveStore, DispatcherProvider ioDispatcher, DispatcherProvider defaultDispatcher, DispatcherProvider mainDispatcher) {
        // The repositories are null-checked here. liveStore and the three dispatcher providers are
        // stored without a check.
        Intrinsics.checkNotNullParameter(matchRepository, "matchRepository");
        Intrinsics.checkNotNullParameter(playerRepository, "playerRepository");
        Intrinsics.checkNotNullParameter(tournamentRepository, "tournamentRepository");
        Intrinsics.checkNotNullParameter(liveMatchSnapshotRepository, "liveMatchSnapshotRepository");
        Intrinsics.checkNotNullParameter(settingsRepository, "settingsRepository");
        Intrinsics.checkNotNullParameter(syncRepository, "syncRepository");
        this.matchRepository = matchRepository;
        this.playerRepository = playerRepository;
        this.tournamentRepository = tournamentRepository;
        this.liveMatchSnapshotRepository = liveMatchSnapshotRepository;
        this.settingsRepository = settingsRepository;
        this.syncRepository = syncRepository;
        this.liveStore = liveStore;
        this.ioDispatcher = ioDispatcher;
        this.defaultDispatcher = defaultDispatcher;
        this.mainDispatcher = mainDispatcher;
    }

    @Override
    public final ViewModel create(Class modelClass) {
        return new LiveMatchViewModel(this.matchRepository, this.playerRepository, this.tournamentRepository, this.liveMatchSnapshotRepository, this.settingsRepository, this.syncRepository, this.liveStore, this.ioDispatcher, this.defaultDispatcher, this.mainDispatcher);
    }

    @Override
    public final ViewModel create(Class modelClass, CreationExtras extras) {
        // Creation extras are ignored. Every instance gets the same dependencies the factory
        // holds.
        return create(modelClass);
    }
}
