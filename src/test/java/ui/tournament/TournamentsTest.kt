/*
 * Robolectric Compose tests for the tournaments hub and the bracket rules, run over the app's Room
 * database. seed writes tournaments and their bracket rows straight through the DAO, while the
 * view models come from one ViewModelStore. The store is cleared before the database is closed.
 * until idles the main looper on every poll, so work posted there runs before each check. The
 * tests cover the licence gate with status and search filtering, deletion with its confirmation,
 * and a two-round bracket where a win advances, a draw asks who advances, and the final crowns the
 * champion.
 */
package ui.tournament

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.runtime.remember
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.NavHostController
import app.repository.LiveMatchSnapshotRepository
import app.repository.SettingsRepository
import app.settings.AppPreferences
import app.ui.match.LiveMatchViewModel
import app.ui.match.ScoreboardViewModelFactory
import app.ui.navigation.ControllerActionRunner
import app.ui.navigation.TournamentMatchResultHandler
import app.ui.navigation.TournamentMatchUpdater
import app.util.AppUtils
import androidx.navigation.compose.rememberNavController
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.repository.MatchRepository
import app.repository.PlayerRepository
import app.repository.TournamentRepository
import app.ui.navigation.TournamentHubNavigationScreen
import app.util2.Limit
import com.mivivex.snooker.data.local.MiviVexDatabase
import com.mivivex.snooker.data.model.Match
import com.mivivex.snooker.data.model.Tournament
import com.mivivex.snooker.data.model.TournamentMatch
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The tournaments hub and the bracket rules, through the view model over the app's database. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w1280dp-h720dp")
class TournamentsTest {
    /**
     * The host activity is also passed as the context for preferences and navigation in the
     * bracket test.
     */
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    /**
     * Each test instance opens its own handle to this named database with migrations 1 through 8;
     * close() releases it.
     */
    private val db = Room.databaseBuilder(ApplicationProvider.getApplicationContext(), MiviVexDatabase::class.java, "mivivex_database")
        .addMigrations(MiviVexDatabase.MIGRATION_1, MiviVexDatabase.MIGRATION_2, MiviVexDatabase.MIGRATION_3, MiviVexDatabase.MIGRATION_4,
            MiviVexDatabase.MIGRATION_5, MiviVexDatabase.MIGRATION_6, MiviVexDatabase.MIGRATION_7, MiviVexDatabase.MIGRATION_8).build()
    private val players = PlayerRepository(db.playerDao()) { true }
    private val tournaments = TournamentRepository(db.tournamentDao(), db.tournamentMatchDao(), db)
    private val matches = MatchRepository(db.matchDao())
    /**
     * View models created through this store are cancelled when it is cleared.
     */
    private val store = ViewModelStore()
    /**
     * The factory builds the bracket view model over the repositories above.
     */
    private val vm = ViewModelProvider.create(store, viewModelFactory { initializer { TournamentBracketViewModel(matches, players, tournaments) } })[TournamentBracketViewModel::class.java]

    @After
    fun close() {
        // Clearing the store first stops the view models' scopes before the database they read is
        // closed.
        store.clear()
        db.close()
    }

    /**
     * Each poll idles the main looper before checking, so callbacks posted there have run; it
     * gives up after 5,000 ms.
     */
    private fun until(done: () -> Boolean) = rule.waitUntil(5_000) { shadowOf(Looper.getMainLooper()).idle(); done() }

    /**
     * Round 1 pairs the ids in order, and later rounds start empty. With rounds = 2 and ids a, b,
     * c, d, position 0 holds a against b, position 1 holds c against d, and round 2 has one empty
     * final.
     */
    private fun seed(name: String, status: String, rounds: Int = 1, vararg ids: Long): Long = runBlocking {
        val id = tournaments.insertTournament(Tournament(name = name, status = status, totalRounds = rounds, playerCount = ids.size))
        // Destructuring each chunk into two ids needs an even count, since a last chunk of one id
        // has no second element; with no ids, no round-1 rows are written.
        ids.toList().chunked(2).forEachIndexed { i, (a, b) ->
            db.tournamentMatchDao().insertMatch(TournamentMatch(tournamentId = id, roundNumber = 1, bracketPosition = i, player1Id = a, player2Id = b, state = "ready"))
        }
        // Round r gets 2^(rounds - r) empty slots. rounds = 3 gives two in round 2 and one in
        // round 3; rounds = 1 makes the range empty.
        for (round in 2..rounds) repeat(1 shl (rounds - round)) {
            db.tournamentMatchDao().insertMatch(TournamentMatch(tournamentId = id, roundNumber = round, bracketPosition = it))
        }
        id
    }

    /**
     * single throws unless exactly one row has that round and position.
     */
    private fun matchAt(id: Long, round: Int, position: Int) =
        runBlocking { tournaments.getMatches(id).single { it.roundNumber == round && it.bracketPosition == position } }

    private fun shown(text: String) = rule.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun hubGatesAndListFiltersByStatusAndSearch() {
        // No players are given, so only the tournament rows exist, one per status.
        seed("Spring Open", "in_progress"); seed("Winter Cup", "completed"); seed("Autumn Open", "created")
        var hub by mutableStateOf(true)
        rule.setContent {
            // Not activated: the gate shows the activation screen; behind it, the list as the hub composes it.
            if (hub) TournamentHubNavigationScreen(vm, mutableStateOf(false to Limit.STARTER), mutableStateOf("4821"), rememberNavController())
            else vm.tournaments.collectAsState().value.let { TournamentsScreen(it.tournaments, true, {}, {}, {}, {}, it.isLoading) }
        }
        rule.onNodeWithText("Activate this TV from your tablet").assertExists()
        // Dropping the gate recomposes the content as the bare list.
        hub = false
        until { shown("3 tournaments") }
        rule.onNodeWithText("Synced from tablet").assertExists()
        // Only Winter Cup has the completed status, hence "1 tournaments".
        rule.onNodeWithTag("tournament-filter-COMPLETED").performClick()
        until { shown("1 tournaments") && shown("Winter Cup") && !shown("Spring Open") }
        rule.onNodeWithTag("tournament-filter-ALL").performClick()
        // The padded " open " is expected to match Spring Open and Autumn Open, so the search must
        // trim and ignore case.
        rule.onNode(hasSetTextAction()).performTextInput(" open ")
        until { shown("2 tournaments") && shown("Autumn Open") && !shown("Winter Cup") }
        // The search stays applied, and of its two matches only Autumn Open, with status created,
        // counts as upcoming.
        rule.onNodeWithTag("tournament-filter-UPCOMING").performClick()
        until { shown("1 tournaments") && !shown("Spring Open") }
    }

    @Test
    fun deleteAsksThenRemovesTheTournamentAndItsBracket() {
        // One round with Ann against Bob gives the tournament a single bracket row to delete.
        val id = seed("Spring Open", "in_progress", 1, runBlocking { players.createPlayer("Ann", null) }, runBlocking { players.createPlayer("Bob", null) })
        rule.setContent {
            val state = vm.tournaments.collectAsState().value
            // The delete callback calls the repository directly from the view model's scope, so
            // the list only changes when the stored rows change.
            TournamentsScreen(state.tournaments, false, {}, {}, { vm.viewModelScope.launch { vm.tournamentRepository.deleteTournament(it) } }, {}, state.isLoading)
        }
        until { shown("Spring Open") }
        rule.onNodeWithContentDescription("Delete Spring Open").performClick()
        rule.onNodeWithText("Delete Spring Open? This removes the tournament and its bracket data.").assertExists()
        rule.onNodeWithText("Delete tournament").performClick()
        // The empty text appears only after the tournament's row is gone from the observed list.
        until { shown("No tournaments yet") }
        // The bracket rows must go with the tournament.
        assertEquals(emptyList<TournamentMatch>(), runBlocking { tournaments.getMatches(id) })
    }

    @Test
    fun finishedBracketMatchesAdvanceALevelOneAsksAndTheFinalCompletesTheTournament() {
        val (a, b, c, d) = listOf("Ann", "Bob", "Cy", "Dee").map { runBlocking { players.createPlayer(it, null) } }
        // Two rounds: semi-finals a against b and c against d, and one empty final at round 2,
        // position 0.
        val id = seed("Spring Open", "in_progress", 2, a, b, c, d)
        // Created in the same store, so close() cancels it as well.
        val live = ViewModelProvider.create(store, ScoreboardViewModelFactory(matches, players, tournaments,
            LiveMatchSnapshotRepository(db.snapshotDao()) { false }, SettingsRepository(AppPreferences(rule.activity)), null,
            { false }, { false }, { false }))[LiveMatchViewModel::class.java]
        // The tournament is loaded before composing, so the first frames already read its state.
        vm.loadTournament(id)
        // The bracket as its route composes it, behind the licence gate.
        rule.setContent {
            val state = vm.bracketStateFlow.collectAsState().value
            // Before the tournament is loaded, no bracket is built.
            val bracket = state.tournament?.let { AppUtils.buildBracket(it, state.matches, state.playersById.values.toList()) }
            TournamentBracketContent(remember { mutableStateOf(false) }, state, ControllerActionRunner(vm, 0), state.tournament, bracket, {},
                live.uiState.collectAsState().value, false, {}, TournamentMatchUpdater(vm, 0))
        }
        until { shown("Ann") && shown("Final · FT 1") }
        // Each call looks up the bracket row's id afresh and runs a new result handler with the
        // finished match.
        fun finish(round: Int, position: Int, match: Match) =
            TournamentMatchResultHandler(vm, matchAt(id, round, position).id, live, NavHostController(rule.activity))(match)
        // A clear winner: the match is saved, linked and completed, and the winner takes the final's first slot.
        finish(1, 0, Match(player1Id = a, player2Id = b, player1Score = 60, player2Score = 20, winnerPlayerId = a, frameId = "f1"))
        // Position 0's winner fills the final's first slot, and position 1's winner fills the
        // second.
        until { matchAt(id, 2, 0).player1Id == a }
        // With only one slot filled, the final stays pending.
        assertEquals(listOf("completed", a, "pending"), listOf(matchAt(id, 1, 0).state, matchAt(id, 1, 0).winnerPlayerId, matchAt(id, 2, 0).state))
        // The finished match is stored once in the general match table.
        assertEquals(1, runBlocking { matches.allMatches() }.size)
        // A level match asks who advances; the pick completes it and makes the final ready.
        finish(1, 1, Match(player1Id = c, player2Id = d, player1Score = 30, player2Score = 30, isDraw = true, frameId = "f2"))
        // A draw is saved and linked, but it gets no winner until a player is picked.
        until { shown("Choose who advances") && matchAt(id, 1, 1).linkedMatchId != null }
        assertEquals(null, matchAt(id, 1, 1).winnerPlayerId)
        // Pairing the text with a click action narrows the search to a clickable node named Dee.
        rule.onNode(hasText("Dee") and hasClickAction()).performClick()
        until { matchAt(id, 2, 0).state == "ready" && !shown("Choose who advances") }
        // The order comes from the semi-final positions: a from position 0, d from position 1.
        assertEquals(listOf(a, d), matchAt(id, 2, 0).let { listOf(it.player1Id, it.player2Id) })
        // The final completes the tournament and counts the champion's win.
        finish(2, 0, Match(player1Id = a, player2Id = d, player1Score = 10, player2Score = 50, winnerPlayerId = d, frameId = "f3"))
        until { shown("Champion · Dee") }
        val done = runBlocking { tournaments.getTournament(id)!! }
        // Completing the final stores the tournament as completed with Dee as champion and adds
        // one win to her tournament count.
        assertEquals(listOf("completed", d, 1), listOf(done.status, done.championPlayerId, runBlocking { players.getPlayerById(d)!!.tournamentsWon }))
    }
}
