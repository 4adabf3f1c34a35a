/*
 * Robolectric Compose tests that build the app's Room database, seed three players and two
 * finished matches through the repositories, and check the players and statistics screens against
 * it. Each test first composes the navigation screen with a not-activated licence pair and the
 * code "4821" and asserts the activation prompt. It then flips a snapshot state so the bare screen
 * is composed instead, fed from its view model's uiState. Because the repositories and view models
 * update in the background, checks poll the semantics tree through waitFor and waitGone rather
 * than asserting at once.
 */
package ui.players

import androidx.activity.ComponentActivity
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.navigation.compose.rememberNavController
import app.ui.navigation.MatchSetupNavigationScreen
import app.ui.navigation.StatsNavigationScreen
import app.util2.Limit
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.getBoundsInRoot
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.repository.MatchRepository
import app.repository.TournamentRepository
import app.statistics.StatisticsScreen
import app.statistics.StatisticsViewModel
import com.mivivex.snooker.data.local.MiviVexDatabase
import com.mivivex.snooker.data.model.Match
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import app.repository.PlayerRepository as Players

/** The players and statistics screens composed behind the licence gate, over the app's database. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w960dp-h540dp")
class PlayersAndStatisticsTest {
    /**
     * A plain ComponentActivity hosts whatever each test passes to setContent.
     */
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    /**
     * JUnit builds a new test instance per test, so each test opens its own handle to this named
     * database, with migrations 1 through 8 registered; close() releases it afterwards.
     */
    private val db = Room.databaseBuilder(ApplicationProvider.getApplicationContext(), MiviVexDatabase::class.java, "mivivex_database")
        .addMigrations(
            MiviVexDatabase.MIGRATION_1, MiviVexDatabase.MIGRATION_2, MiviVexDatabase.MIGRATION_3, MiviVexDatabase.MIGRATION_4,
            MiviVexDatabase.MIGRATION_5, MiviVexDatabase.MIGRATION_6, MiviVexDatabase.MIGRATION_7, MiviVexDatabase.MIGRATION_8,
        ).build()
    private val players = Players(db.playerDao()) { true }
    /**
     * Both repositories sit on the same database, so matches saved here are what refreshStats and
     * the statistics view model read.
     */
    private val matches = MatchRepository(db.matchDao())

    @After
    fun close() = db.close()

    /** Ann beats Bob 70-20 (her best break stored, his only in the break history), then Cy draws with Bob. */
    private fun playMatches(): List<Long> = runBlocking {
        // Ids come back in list order: ids[0] is Ann, ids[1] Bob, ids[2] Cy.
        val ids = listOf("Ann", "Bob", "Cy").map { players.createPlayer(it, null) }
        matches.saveMatch(Match(player1Id = ids[0], player2Id = ids[1], player1Score = 70, player2Score = 20, endedAt = 1L,
            winnerPlayerId = ids[0], player1HighestBreak = 45, breakHistorySummary = "P1:45;P2:18"))
        // The draw sets no scores and no winner, so Bob ends with two matches, one loss and one
        // draw.
        matches.saveMatch(Match(player1Id = ids[2], player2Id = ids[1], endedAt = 2L, isDraw = true))
        // Stats are refreshed only after both matches are stored, so each player's totals count
        // both of them.
        ids.forEach { players.refreshStats(it) }
        ids
    }

    /**
     * waitUntil re-checks the condition for up to 5,000 ms and fails the test if it never holds;
     * waitGone is the same check inverted.
     */
    private fun waitFor(text: String) = rule.waitUntil(5_000) { rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isNotEmpty() }

    private fun waitGone(text: String) = rule.waitUntil(5_000) { rule.onAllNodes(hasText(text)).fetchSemanticsNodes().isEmpty() }

    /**
     * Comparing the top edges in root coordinates checks the order in which rows are laid out.
     */
    private fun top(text: String) = rule.onNodeWithText(text).getBoundsInRoot().top

    @Test
    fun playersRankedSearchedAddedAndArchived() {
        playMatches()
        // This view model is the one both the gated route and the bare PlayersScreen read.
        val vm = PlayerRepository(players, matches, db.playerDao()) { true }
        var gated by mutableStateOf(true)
        rule.setContent {
            // Not activated: the route shows the activation screen; behind it, the screen as the route composes it.
            if (gated) MatchSetupNavigationScreen(vm, mutableStateOf(false to Limit.STARTER), mutableStateOf("4821"), rememberNavController())
            else PlayersScreen(vm.uiState.collectAsState().value, vm.clubMode, vm::onSearchChange, vm::onNameChange, vm::savePlayer, vm::archivePlayer, {}) {}
        }
        rule.onNodeWithText("Activate this TV from your tablet").assertExists()
        // Setting the flag recomposes the content, replacing the route with PlayersScreen.
        gated = false
        waitFor("Cy")
        // By wins, then fewer matches: Ann (1 win), Cy (1 match), Bob (2 matches); Bob's best break comes from the history.
        assertTrue(top("Ann") < top("Cy") && top("Cy") < top("Bob"))
        // Cy has no break recorded in any match, so the test expects 0 for him.
        assertEquals(mapOf("Ann" to 45, "Bob" to 18, "Cy" to 0), vm.uiState.value.players.associate { it.name to vm.uiState.value.scores[it.id] })

        // Only "Cy" contains a "y", so Ann and Bob must drop out of the list.
        rule.onNodeWithTag("player-search").performTextInput("y")
        waitGone("Ann")
        rule.onNodeWithText("Bob").assertDoesNotExist()
        // Clearing the search is expected to bring back the full list.
        rule.onNodeWithTag("player-search").performTextReplacement("")
        waitFor("Ann")

        rule.onNodeWithText("Add player").performClick()
        // With the name field still empty, saving stays disabled.
        rule.onNodeWithText("Save player").assertIsNotEnabled()
        // Padded, lower-case " bob " is expected to collide with "Bob", so the duplicate check
        // must trim and ignore case.
        rule.onNode(hasSetTextAction() and hasText("Name")).performTextInput(" bob ")
        rule.onNodeWithText("Save player").assertIsEnabled().performClick()
        waitFor("That player name is already taken.")
        rule.onNodeWithText("Cancel").performClick()

        rule.onNodeWithText("Ann").performClick()
        rule.onNodeWithText("Archive").performClick()
        rule.onNodeWithText("Archive player").performClick()
        waitGone("Ann")
        // After archiving Ann, the list keeps its ranked order for the remaining players.
        assertEquals(listOf("Bob", "Cy"), vm.uiState.value.players.map { it.name })
    }

    @Test
    fun statisticsCountSavedMatchesAndShowTheEmptyText() {
        // The statistics view model reads the same match, player and tournament tables that
        // playMatches writes.
        val vm = StatisticsViewModel(matches, players, TournamentRepository(db.tournamentDao(), db.tournamentMatchDao(), db))
        var gated by mutableStateOf(true)
        rule.setContent {
            if (gated) StatsNavigationScreen(ApplicationProvider.getApplicationContext(), mutableStateOf(false to Limit.STARTER), mutableStateOf("4821"), rememberNavController())
            else StatisticsScreen(vm.uiState.collectAsState().value) {}
        }
        rule.onNodeWithText("Activate this TV from your tablet").assertExists()
        gated = false
        // Nothing has been played yet, so the empty text must show before any data exists.
        waitFor("No statistics yet")
        // Matches are saved only after the screen is composed, so the screen has to pick up the
        // new rows as they arrive.
        playMatches()
        waitFor("#1 · Ann")
        val byName = vm.uiState.value.rankedStats.associateBy { it.playerName }
        // played, wins, losses, draws, best break
        assertEquals(listOf(1, 1, 0, 0, 45), byName["Ann"]!!.run { listOf(gamesPlayed, wins, losses, draws, maxBreak) })
        // Bob: two played, no wins, one loss, one draw, and a best break of 18 read from the break
        // history.
        assertEquals(listOf(2, 0, 1, 1, 18), byName["Bob"]!!.run { listOf(gamesPlayed, wins, losses, draws, maxBreak) })
        assertEquals(2, vm.uiState.value.totalMatches)
    }
}
