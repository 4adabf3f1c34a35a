/*
 * An Android ViewModelProvider factory. It keeps the match, player, tournament, snapshot and
 * settings repositories, a TabletSessionManager and three Function0 dispatcher suppliers. On every
 * create call it passes all of them into a new LiveMatchViewModel. The requested class is never
 * inspected, and the CreationExtras overload forwards to the one-argument form.
 */
package app.ui.match;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import app.repository.LiveMatchSnapshotRepository;
import app.repository.MatchRepository;
import app.repository.PlayerRepository;
import app.repository.SettingsRepository;
import app.repository.TournamentRepository;
import app.sync.TabletSessionManager;

public final class ScoreboardViewModelFactory implements ViewModelProvider.Factory {
    /**
     * The three Function0 suppliers are stored unchanged and passed straight to the view model.
     * The factory itself never invokes them.
     */
    public final Function0 defaultDispatcher;
    public final Function0 ioDispatcher;
    public final LiveMatchSnapshotRepository liveMatchSnapshotRepository;
    public final TabletSessionManager liveStore;
    public final Function0 mainDispatcher;
    public final MatchRepository matchRepository;
    public final PlayerRepository playerRepository;
    public final SettingsRepository settingsRepository;
    public final TournamentRepository tournamentRepository;

    public ScoreboardViewModelFactory(MatchRepository matchRepository, PlayerRepository playerRepository, TournamentRepository tournamentRepository, LiveMatchSnapshotRepository liveMatchSnapshotRepository, SettingsRepository settingsRepository, TabletSessionManager liveStore, Function0 ioDispatcher, Function0 defaultDispatcher, Function0 mainDispatcher) {
        // The repositories are null-checked here. liveStore (the table's session manager) and the
        // three gates (canPlay, canStartGame, canCheckpoint) are stored without a check.
        Intrinsics.checkNotNullParameter(matchRepository, "matchRepository");
        Intrinsics.checkNotNullParameter(playerRepository, "playerRepository");
        Intrinsics.checkNotNullParameter(tournamentRepository, "tournamentRepository");
        Intrinsics.checkNotNullParameter(liveMatchSnapshotRepository, "liveMatchSnapshotRepository");
        Intrinsics.checkNotNullParameter(settingsRepository, "settingsRepository");
        this.matchRepository = matchRepository;
        this.playerRepository = playerRepository;
        this.tournamentRepository = tournamentRepository;
        this.liveMatchSnapshotRepository = liveMatchSnapshotRepository;
        this.settingsRepository = settingsRepository;
        this.liveStore = liveStore;
        this.ioDispatcher = ioDispatcher;
        this.defaultDispatcher = defaultDispatcher;
        this.mainDispatcher = mainDispatcher;
    }

    @Override
    public final <T extends ViewModel> T create(Class<T> modelClass) {
        // modelClass is ignored: a new LiveMatchViewModel is built on each call and cast to T
        // without a check. Every view model from this factory shares the same repository and
        // session manager instances.
        return (T) new LiveMatchViewModel(this.matchRepository, this.playerRepository, this.tournamentRepository, this.liveMatchSnapshotRepository, this.settingsRepository, this.liveStore, this.ioDispatcher, this.defaultDispatcher, this.mainDispatcher);
    }

    @Override
    public final <T extends ViewModel> T create(Class<T> modelClass, CreationExtras extras) {
        // Extras are not read, so this overload gives exactly the same result as the one-argument
        // create.
        return create(modelClass);
    }
}
