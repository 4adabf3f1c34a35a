/*
 * Supplies several navigation destinations and one list-row body from a single four-argument
 * lambda class whose behaviour is chosen by variant. Variants 0 to 3 are destinations. Each first
 * checks the plan state and shows a plan status screen while it is not loaded. Otherwise it shows
 * statistics, players, match results or tournaments. Any higher variant draws one row of the
 * players list. The four untyped fields mean different things per variant and are cast where used,
 * so whoever builds an instance must pass the objects its variant expects.
 */
package app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.navigation.NavBackStackEntry
import actions.ViewModelAction
import app.ui.match.ScoreboardActionRunner
import com.mivivex.snooker.MiviVexApp
import com.mivivex.snooker.data.model.Player
import kotlin.jvm.internal.Lambda
import nav.TournamentOpenAction
import players.PlayerRepository
import players.PlayerRow
import ui.players.PlayersScreenState
import ui.players.StringFieldEditor
import routing.RouteAction
import scoreboard.MatchViewModel
import app.ui.match.ResultScreen
import app.statistics.StatisticsScreen
import app.statistics.StatisticsViewModel
import app.statistics.StatisticsViewModelFactory
import subscription.PlanStatus
import ui.tournament.TournamentBracketViewModel
import ui.tournament.TournamentsScreen
import app.tvimage.TvPlanStatus
import app.tvimage.TvWindow

/**
 * Field roles by variant: source is the app (0), the player repository (1), the match view model
 * (2), the bracket view model (3) or the player list (row). status is the plan State, except in
 * the row, where it is PlayersScreenState. titleSource is the title State, except in the row,
 * where it is a TvWindow. target is navigator for screens and a MutableState for the row.
 */
class NavigationScreenLambda(
    val source: Any?,
    val status: Any?,
    val titleSource: Any?,
    val target: Any?,
    val variant: Int,
) : Lambda<Unit>(4), Function4<Any?, Any?, Any?, Any?, Unit> {

    /**
     * Each branch opens a replaceable group and closes it once on every path: before drawing the
     * main screen, or after drawing the status screen. Tracing is ended on every path whenever it
     * was started.
     */
    @Suppress("UNCHECKED_CAST")
    fun showScreen(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry, composer: Composer, changed: Int) {
        when (variant) {
            0 -> {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -1343541905, changed, -1,
                        "com.mivivex.snooker.ui.navigation.AppNavigation.<anonymous>.<anonymous>.<anonymous> (AppNavigation.kt:754)"
                    )
                }
                composer.startReplaceableGroup(685682598)
                // Variants 0 to 2 only require the plan to be loaded (first). Unlike variant 3,
                // they never check isActive.
                val planState = status as State<Pair<Boolean, PlanStatus>>
                if (!planState.value.first) {
                    val title = (titleSource as State<String>).value
                    val message = planState.value.second.message
                    val navController = target as u0.k0_2
                    TvPlanStatus(title, message, RouteAction(navController, 12), null, false, composer, 0, 24)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                    composer.endReplaceableGroup()
                } else {
                    composer.endReplaceableGroup()
                    val app = source as MiviVexApp
                    // The statistics factory is rebuilt from the app's client, profile store and
                    // presence store on every composition. The view model lookup below runs inside
                    // its own group.
                    val client = app.getClient()
                    val profileStore = app.profileStore
                    val presenceStore = app.presenceStore
                    val factory = StatisticsViewModelFactory(profileStore, client, presenceStore)
                    composer.startReplaceableGroup(1729797275)
                    // checkNotNull throws IllegalStateException with this message when the owner
                    // lookup returns null, so this destination fails before any view model is
                    // requested.
                    val owner = checkNotNull(t0.b_2.a(composer)) {
                        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
                    }
                    // Owners that provide a default factory supply their own creation extras. Any
                    // other owner gets CreationExtras.Empty.
                    val extras = if (owner is HasDefaultViewModelProviderFactory) {
                        owner.defaultViewModelCreationExtras
                    } else {
                        CreationExtras.Empty
                    }
                    val statisticsViewModel = l3.c0_2.F(StatisticsViewModel::class.java, owner, factory, extras, composer)
                    composer.endReplaceableGroup()
                    // The result is cast to StatisticsViewModel before uiState is read. The
                    // collected value starts as null until the flow emits.
                    val state = (statisticsViewModel as StatisticsViewModel).uiState
                        .collectAsState(null, composer, 8, 1).value
                    val navController = target as u0.k0_2
                    StatisticsScreen(state, RouteAction(navController, 13), composer, 8)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
                return
            }
            1 -> {
                if (isTraceInProgress()) {
                    traceEventStart(
                        282985989, changed, -1,
                        "com.mivivex.snooker.ui.navigation.AppNavigation.<anonymous>.<anonymous>.<anonymous> (AppNavigation.kt:211)"
                    )
                }
                composer.startReplaceableGroup(685650235)
                val planState = status as State<Pair<Boolean, PlanStatus>>
                if (!planState.value.first) {
                    val title = (titleSource as State<String>).value
                    val message = planState.value.second.message
                    val navController = target as u0.k0_2
                    TvPlanStatus(title, message, RouteAction(navController, 16), null, false, composer, 0, 24)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                    composer.endReplaceableGroup()
                } else {
                    composer.endReplaceableGroup()
                    // The repository's collected state goes to StringFieldEditor. The only
                    // callbacks built here are ViewModelAction on the repository and the
                    // RouteAction through navigator. The rest are taken from NavLambdas and
                    // NavActions.
                    val playerRepository = source as PlayerRepository
                    val state = playerRepository.uiState.collectAsState(null, composer, 8, 1).value
                    val action = ViewModelAction(playerRepository, 10)
                    val onSelect = NavLambdas.playersOnSelect
                    val onAdd = NavActions.playersOnAdd
                    val onImport = NavActions.playersOnImport
                    val onEdit = NavLambdas.playersOnEdit
                    val onDelete = NavLambdas.playersOnDelete
                    val navController = target as u0.k0_2
                    StringFieldEditor(
                        state, true, action, onSelect, onAdd, onImport, onEdit, onDelete,
                        RouteAction(navController, 17), NavActions.playersOnExport, NavActions.playersOnRefresh,
                        NavLambdas.playersOnSort, NavLambdas.playersOnFilter, composer, 819686456, 438, 0
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
                return
            }
            2 -> {
                if (isTraceInProgress()) {
                    traceEventStart(
                        2065135233, changed, -1,
                        "com.mivivex.snooker.ui.navigation.AppNavigation.<anonymous>.<anonymous>.<anonymous> (AppNavigation.kt:477)"
                    )
                }
                composer.startReplaceableGroup(685664777)
                val planState = status as State<Pair<Boolean, PlanStatus>>
                if (!planState.value.first) {
                    val title = (titleSource as State<String>).value
                    val message = planState.value.second.message
                    val navController = target as u0.k0_2
                    TvPlanStatus(title, message, RouteAction(navController, 25), null, false, composer, 0, 24)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                    composer.endReplaceableGroup()
                } else {
                    composer.endReplaceableGroup()
                    val matchViewModel = source as MatchViewModel
                    val state = matchViewModel.uiState.collectAsState(null, composer, 8, 1).value
                    val navController = target as u0.k0_2
                    // The results screen gets a ScoreboardActionRunner that holds both the match
                    // view model and navigator. The player rows build the same runner class with a
                    // different integer and different arguments.
                    ResultScreen(state, ScoreboardActionRunner(5, matchViewModel, navController), composer, 8)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
                return
            }
            else -> {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -1338757441, changed, -1,
                        "com.mivivex.snooker.ui.navigation.AppNavigation.<anonymous>.<anonymous>.<anonymous> (AppNavigation.kt:596)"
                    )
                }
                composer.startReplaceableGroup(685672590)
                val planState = status as State<Pair<Boolean, PlanStatus>>
                if (!planState.value.first) {
                    val title = (titleSource as State<String>).value
                    val message = planState.value.second.message
                    val navController = target as u0.k0_2
                    TvPlanStatus(title, message, RouteAction(navController, 29), null, false, composer, 0, 24)
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                } else {
                    // Group trace for variant 3. When the plan is not loaded, the status screen
                    // draws inside the first group, which the shared end call below closes. When
                    // it is loaded, the first group is closed here and a second one is opened.
                    // That second group is closed at once when the plan is active, or after the
                    // inactive status screen by the same shared end call. Every path closes one
                    // group.
                    composer.endReplaceableGroup()
                    composer.startReplaceableGroup(685672730)
                    // Tournaments need an active plan
                    if (planState.value.second.isActive()) {
                        composer.endReplaceableGroup()
                        val viewModel = source as TournamentBracketViewModel
                        val tournamentsState = viewModel.tournaments.collectAsState(null, composer, 8, 1)
                        // tournaments and isLoading are read from the one collected state and
                        // passed separately to TournamentsScreen.
                        val tournaments = tournamentsState.value.tournaments
                        val isLoading = tournamentsState.value.isLoading
                        val onSelect = NavLambdas.tournamentsOnSelect
                        val navController = target as u0.k0_2
                        TournamentsScreen(
                            tournaments, true, onSelect, TournamentOpenAction(10, viewModel, navController),
                            NavActions.tournamentsOnCreate, TournamentNavAction(navController, 2), isLoading,
                            composer, 25016, 0
                        )
                        if (isTraceInProgress()) {
                            traceEventEnd()
                        }
                        return
                    }
                    val title = (titleSource as State<String>).value
                    val message = planState.value.second.message
                    val navController = target as u0.k0_2
                    // This status screen has a second action and passes true, for a plan that is
                    // loaded but inactive. The not-loaded status screens in every variant pass
                    // null and false.
                    TvPlanStatus(
                        title, message, TournamentNavAction(navController, 0), TournamentNavAction(navController, 1),
                        true, composer, 24576, 0
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
                composer.endReplaceableGroup()
                return
            }
        }
    }

    /**
     * Variants 0 to 3 cast the arguments to a destination's scope, back-stack entry, composer and
     * flags, and all of them call showScreen, which switches on variant again. Any other variant
     * treats the arguments as a lazy item's scope, index, composer and flags. A variant that does
     * not match the caller's arguments fails with ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?) {
        when (variant) {
            0 -> {
                showScreen(p1 as AnimatedContentScope, p2 as NavBackStackEntry, p3 as Composer, (p4 as Number).toInt())
                return
            }
            1 -> {
                showScreen(p1 as AnimatedContentScope, p2 as NavBackStackEntry, p3 as Composer, (p4 as Number).toInt())
                return
            }
            2 -> {
                showScreen(p1 as AnimatedContentScope, p2 as NavBackStackEntry, p3 as Composer, (p4 as Number).toInt())
                return
            }
            3 -> {
                showScreen(p1 as AnimatedContentScope, p2 as NavBackStackEntry, p3 as Composer, (p4 as Number).toInt())
                return
            }
            else -> {
                // Row of the players list (itemsIndexed content)
                val scope = p1 as LazyItemScope
                val index = (p2 as Number).toInt()
                val composer = p3 as Composer
                val changedFlags = (p4 as Number).toInt()
                var dirty: Int
                // The 0xe bits describe the scope and the 0x70 bits describe the index. When the
                // caller left them at zero, the composer decides: 4 or 32 if changed, 2 or 16 if
                // not. Example: with changedFlags 0 and nothing changed, dirty is 2 | 16 = 18.
                if ((changedFlags and 0xe) == 0) {
                    dirty = (if (composer.changed(scope)) 4 else 2) or changedFlags
                } else {
                    dirty = changedFlags
                }
                if ((changedFlags and 0x70) == 0) {
                    dirty = dirty or (if (composer.changed(index)) 32 else 16)
                }
                // Skipping needs the masked flags to equal 146, that is 2 + 16 + 128. With flags 0
                // and nothing changed, dirty is 18 and the row recomposes. With flags 128 it
                // becomes 146, and the row is skipped when the composer is skipping.
                if ((dirty and 0x2db) == 146 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1091073711, dirty, -1,
                            "androidx.compose.foundation.lazy.itemsIndexed.<anonymous> (LazyDsl.kt:183)"
                        )
                    }
                    // index must be a valid position in source and every element must be a Player;
                    // List.get or the cast throws otherwise.
                    val item = (source as List<*>)[index]
                    val itemDirty = (dirty and 0x70) or (dirty and 0xe)
                    val player = item as Player
                    // rank is 1-based, so index 0 becomes rank 1. A player with no entry in scores
                    // shows 0 points.
                    val rank = index + 1
                    val score = (status as PlayersScreenState).scores[player.id]
                    val points = score ?: 0
                    composer.startReplaceableGroup(-970823576)
                    // itemDirty only keeps bits within 0x7e, so itemDirty and 0x380 is 0. The xor
                    // then gives 384, which is greater than 256. This leaves invalid equal to
                    // composer.changed(player), because the second test compares 0 with 256.
                    val invalid = ((itemDirty and 0x380) xor 0x180) > 256 && composer.changed(player) ||
                        (itemDirty and 0x180) == 256
                    // The click runner is remembered per row. It is rebuilt only when the composer
                    // reports a changed player or nothing has been stored yet, so the same Player
                    // keeps the same callback across recompositions.
                    var onClick = composer.rememberedValue()
                    if (invalid || onClick === Composer.Empty) {
                        onClick = ScoreboardActionRunner(7, player, target as MutableState<*>)
                        composer.updateRememberedValue(onClick)
                    }
                    @Suppress("UNCHECKED_CAST")
                    val onClickAction = onClick as () -> Unit
                    composer.endReplaceableGroup()
                    // The row's fifth argument is the negation of the TvWindow's isOpen(). The
                    // flag expression works out to 0 for every itemDirty, since itemDirty never
                    // has bits above 0x7e.
                    PlayerRow(
                        rank, player, points, onClickAction, !(titleSource as TvWindow).isOpen(), composer,
                        (itemDirty shr 3) and 0x70, 0
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
                return
            }
        }
    }
}
