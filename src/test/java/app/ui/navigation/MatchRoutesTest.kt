package app.ui.navigation

import android.os.Looper
import android.view.KeyEvent
import androidx.activity.compose.setContent
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.requestFocus
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.ViewModelProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.repository.MatchRepository
import app.repository.PlayerRepository
import app.repository.SettingsRepository
import app.repository.TournamentRepository
import app.settings2.SettingsViewModel
import app.statistics.StatisticsScreen
import app.statistics.StatisticsViewModel
import app.ui.match.LiveMatchViewModel
import app.ui.match.ResultScreen
import app.util2.Limit
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.mivivex.snooker.MainActivity
import com.mivivex.snooker.data.model.Tournament
import com.mivivex.snooker.data.model.TournamentMatch
import ui.tournament.TournamentBracketViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The program as MainActivity starts it, without a licence: QUICK MATCH stops at the activation
 * screen; the scoreboard and the result, composed directly with the program's own view model,
 * score a frame the tablet seated and show its winner. PLAYERS and SETTINGS, chosen with the remote,
 * stop at the activation screen and the password.
 */
@RunWith(AndroidJUnit4::class)
class MatchRoutesTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private fun settle(until: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (until()) return
            Thread.sleep(10)
        }
        error("not reached")
    }

    @Test
    fun quickMatchWaitsBehindTheGateWhileTheProgramsViewModelScoresASeatedFrame() {
        rule.onNodeWithText("QUICK MATCH").performClick()
        rule.onNodeWithText("Activate this TV from your tablet").assertExists()

        val activity = rule.activity
        val app = activity.application as com.mivivex.snooker.MiviVexApp
        val vm = ViewModelProvider(activity)[LiveMatchViewModel::class.java]
        val settings = ViewModelProvider(activity)[SettingsViewModel::class.java]
        val players = app.getClient() as PlayerRepository
        val (ann, bob) = runBlocking { players.createPlayer("Route Ann", null) to players.createPlayer("Route Bob", null) }
        // Without a licence only the pair the tablet seats may play (gates 16 open, 17 shut).
        app.getPresenceStore().startFrame(ann, bob, emptyList(), "frame-route-000001")
        val seated = app.getPresenceStore().state.value
        vm.queueSync(ann, bob, currentMatchStartedAt = seated.currentMatchStartedAt)
        settle { vm.stateFlow.value.player2 != null }
        assertEquals("frame-route-000001", vm.stateFlow.value.frameId)

        rule.runOnUiThread {
            activity.setContent {
                LiveScoreCell(vm, app, settings.uiStateFlow.value, Limit.STARTER, "", "CONNECTED", true, androidx.navigation.compose.rememberNavController())
            }
        }
        rule.onNodeWithTag("score-RED").performClick()
        rule.onNodeWithTag("score-BLACK").performClick()
        rule.waitForIdle()
        assertEquals(8, vm.stateFlow.value.player1Score)

        vm.handleShotEnd(1, false, false)
        settle { vm.stateFlow.value.savedMatchId != null }
        val saved = runBlocking { (app.matchRepository.value as MatchRepository).findByFrameId("frame-route-000001") }
        assertEquals(ann to 8, saved?.winnerPlayerId to saved?.player1Score)
        rule.runOnUiThread { activity.setContent { ResultScreen(vm.stateFlow.value) {} } }
        rule.onNodeWithText("WINNER").assertExists()
        rule.onNodeWithText("Champion").assertExists()
        assertEquals(3, rule.onAllNodesWithText("Route Ann").fetchSemanticsNodes().size) // banner, score, breaks
    }

    @Test
    fun tournamentGameOpensTheTournamentsBehindTheGate() {
        rule.onNodeWithText("TOURNAMENT GAME").performClick()
        rule.onNodeWithText("Activate this TV from your tablet").assertExists()
    }

    @Test
    fun aReadyBracketMatchIsPlayedOnItsScoreboardAndItsWinnerCompletesTheTournament() {
        rule.onNodeWithText("QUICK MATCH").assertExists()
        val activity = rule.activity
        val app = activity.application as com.mivivex.snooker.MiviVexApp
        val vm = ViewModelProvider(activity)[LiveMatchViewModel::class.java]
        val settings = ViewModelProvider(activity)[SettingsViewModel::class.java]
        val players = app.getClient()
        val matches = app.matchRepository.value as MatchRepository
        val tournaments = app.tournamentRepository.value as TournamentRepository
        val controller = TournamentBracketViewModel(matches, players, tournaments)
        val (ann, bob) = runBlocking { players.createPlayer("Final Ann", null) to players.createPlayer("Final Bob", null) }
        val id = runBlocking {
            tournaments.insertTournament(Tournament(name = "Club Final", status = "in_progress", totalRounds = 1, playerCount = 2)).also {
                tournaments.matchDao.insertMatch(TournamentMatch(tournamentId = it, roundNumber = 1, bracketPosition = 0, player1Id = ann, player2Id = bob, state = "ready"))
            }
        }
        controller.loadTournament(id)
        settle { controller.bracketState.value.matches.isNotEmpty() }
        val final = controller.bracketState.value.matches.single()
        // Without a licence only the pair the tablet seats may play (gate 17 shut).
        app.getPresenceStore().startFrame(ann, bob, emptyList(), "frame-bracket-0001")
        lateinit var nav: androidx.navigation.NavHostController
        rule.runOnUiThread {
            activity.setContent {
                nav = rememberNavController()
                NavHost(nav, "bracket") {
                    composable("bracket") {}
                    composable("tournament_scoreboard/{matchId}", arguments = listOf(navArgument("matchId") { type = NavType.LongType })) {
                        TournamentMatchScoreboard(it.arguments!!.getLong("matchId"), vm, app, "CONNECTED", true, Limit.STARTER, "", nav, controller, settings.uiStateFlow.value)
                    }
                }
            }
        }
        rule.waitForIdle()
        rule.runOnUiThread { startTournamentMatch(vm, nav, final) }
        settle { vm.stateFlow.value.player2 != null }
        assertEquals(listOf<Any?>(id, 1, final.id), vm.stateFlow.value.let { listOf(it.activeTournamentId, it.activeTournamentRound, it.activeTournamentMatchId) })
        val frameId = vm.stateFlow.value.frameId
        rule.onNodeWithTag("score-RED").performClick()
        rule.onNodeWithTag("score-BLACK").performClick()
        rule.waitForIdle()

        vm.handleShotEnd(1, false, false)
        settle { rule.waitForIdle(); nav.currentDestination?.route == "bracket" && runBlocking { tournaments.getTournament(id)!!.status } == "completed" }
        val done = runBlocking { tournaments.getMatches(id).single() }
        assertEquals(listOf<Any?>("completed", ann, runBlocking { matches.findByFrameId(frameId)!!.id }, ann),
            listOf(done.state, done.winnerPlayerId, done.linkedMatchId, runBlocking { tournaments.getTournament(id)!!.championPlayerId }))
        assertEquals(null, vm.stateFlow.value.player1)
    }

    /** A key of the TV remote, pressed and released on the activity. */
    private fun remote(keyCode: Int) {
        val t = android.os.SystemClock.uptimeMillis()
        listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { rule.activity.dispatchKeyEvent(KeyEvent(t, t, it, keyCode, 0)) }
        rule.waitForIdle()
    }

    @Test
    @Config(qualifiers = "w960dp-h540dp-land-mdpi")
    fun settingsAsksForItsPasswordInTheChosenLanguage() {
        val settings = (rule.activity.application as com.mivivex.snooker.MiviVexApp).settingsRepository.value as SettingsRepository
        runBlocking { settings.setLanguage("fr") }
        try {
            rule.waitUntil(5_000) { rule.onAllNodesWithText("Réglages").fetchSemanticsNodes().isNotEmpty() }
            // The remote: right from QUICK MATCH to the settings tile, then OK.
            repeat(3) { remote(KeyEvent.KEYCODE_DPAD_RIGHT) }
            remote(KeyEvent.KEYCODE_DPAD_CENTER)
            rule.onNode(hasSetTextAction()).performTextInput("1")
            rule.onNodeWithText("Déverrouiller").performClick()
            // The field's label and its error.
            listOf("Mot de passe", "Mot de passe invalide").forEach {
                rule.onNode(hasText(it) and hasAnyAncestor(hasSetTextAction()), useUnmergedTree = true).assertExists()
            }
        } finally {
            runBlocking { settings.setLanguage("en") }
        }
    }

    @Test
    @Config(qualifiers = "w960dp-h540dp-land-mdpi")
    fun playersLeadToTheStatisticsBehindTheGate() {
        // The remote: right from QUICK MATCH to PLAYERS, then OK; the activation screen stops here.
        repeat(2) { remote(KeyEvent.KEYCODE_DPAD_RIGHT) }
        remote(KeyEvent.KEYCODE_DPAD_CENTER)
        rule.onNodeWithText("Activate this TV from your tablet").assertExists()

        // Behind the gate: the players screen over the program's view models, leading to the statistics route as the players route does.
        val activity = rule.activity
        val app = activity.application as com.mivivex.snooker.MiviVexApp
        val players = ViewModelProvider(activity)[ui.players.PlayerRepository::class.java]
        val statistics = StatisticsViewModel(app.matchRepository.value as MatchRepository, app.getClient(), app.tournamentRepository.value as TournamentRepository)
        lateinit var nav: androidx.navigation.NavHostController
        rule.runOnUiThread {
            activity.setContent {
                nav = rememberNavController()
                NavHost(nav, "players") {
                    composable("players") {
                        ui.players.PlayersScreen(players.uiState.collectAsState().value, players.clubMode, players::onSearchChange,
                            players::onNameChange, players::savePlayer, players::archivePlayer, { nav.navigate("statistics") }) { nav.popBackStack() }
                    }
                    composable("statistics") { StatisticsScreen(statistics.uiState.collectAsState().value) { nav.popBackStack() } }
                }
            }
        }
        // OK on Statistics in the players header, then Back.
        rule.onNodeWithText("Statistics").requestFocus()
        remote(KeyEvent.KEYCODE_DPAD_CENTER)
        rule.onNodeWithText("Ranking and performance overview").assertExists()
        remote(KeyEvent.KEYCODE_BACK)
        assertEquals("players", nav.currentDestination?.route)
    }
}
