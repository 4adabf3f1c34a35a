package app.ui.navigation

import android.os.Looper
import android.view.KeyEvent
import androidx.activity.compose.setContent
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.ExperimentalTestApi
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsFocused
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performKeyInput
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.pressKey
import androidx.compose.ui.test.requestFocus
import androidx.compose.ui.text.TextLayoutResult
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
import app.ui.match.BallColor
import app.ui.match.LiveMatchViewModel
import app.ui.match.ResultScreen
import app.ui2.MainContent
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
import org.junit.Assert.assertNotSame
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The program as MainActivity starts it at the TV size, without a licence: QUICK MATCH stops at
 * the activation screen; the TV follows the pair the tablet seats to the scoreboard (and the
 * activation screen); the scoreboard, the result and the bracket, composed directly with the
 * program's own view models, score frames the tablet seated with the remote, show the winner and
 * advance a bracket's winner. PLAYERS and SETTINGS, chosen with the remote, stop at the activation
 * screen and the password.
 */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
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
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text is measured as drawn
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
        // The dock's labels read whole: no word is cut and nothing is clipped.
        listOf("Free ball", "Remove red", "Undo", "Ball history", "Add to queue", "Next game", "Finish session").forEach { label ->
            val layouts = mutableListOf<TextLayoutResult>()
            rule.onNodeWithText(label, useUnmergedTree = true).performSemanticsAction(SemanticsActions.GetTextLayoutResult) { it(layouts) }
            val layout = layouts.single()
            val cuts = (0 until layout.lineCount).map { layout.getLineEnd(it) }.filter { it < label.length && label[it - 1] != ' ' }
            assertEquals(label, listOf(false, emptyList<Int>()), listOf(layout.didOverflowHeight, cuts))
        }
        rule.onNodeWithTag("score-RED").performClick()
        rule.onNodeWithTag("score-BLACK").performClick()
        rule.waitForIdle()
        assertEquals(8, vm.stateFlow.value.player1Score)

        endFrameWithTheRemote()
        settle { vm.stateFlow.value.savedMatchId != null }
        val matches = app.matchRepository.value as MatchRepository
        val saved = runBlocking { matches.findByFrameId("frame-route-000001") }
        assertEquals(ann to 8, saved?.winnerPlayerId to saved?.player1Score)
        // The result as its route shows it: DONE is on screen and takes the remote's centre key.
        rule.runOnUiThread { activity.setContent { ResultScreen(vm.stateFlow.value) { vm.finish() } } }
        rule.onNodeWithText("DONE").assertIsDisplayed().assertIsFocused()
        rule.onNodeWithText("Champion").assertExists()
        assertEquals(3, rule.onAllNodesWithText("Route Ann").fetchSemanticsNodes().size) // banner, score, breaks
        press(KeyEvent.KEYCODE_DPAD_CENTER)
        assertEquals(null, vm.stateFlow.value.player1)

        // QUICK MATCH's route again: the pair the tablet keeps seated plays a new frame, saved in a row of its own.
        rule.runOnUiThread {
            activity.setContent {
                val nav = rememberNavController()
                NavHost(nav, "tablet_quick_match") {
                    composable("tablet_quick_match") { TabletQuickMatchScreen(app, vm, remember { mutableStateOf(true to Limit.STARTER) }, remember { mutableStateOf("") }, nav) }
                    composable("scoreboard") { LiveScoreCell(vm, app, settings.uiStateFlow.value, Limit.STARTER, "", "CONNECTED", true, nav) }
                }
            }
        }
        settle { rule.waitForIdle(); vm.stateFlow.value.player2 != null }
        val second = vm.stateFlow.value.frameId
        rule.onNodeWithTag("score-RED").performClick()
        endFrameWithTheRemote()
        settle { vm.stateFlow.value.savedMatchId != null }
        assertEquals(listOf(saved!!.id to 8, vm.stateFlow.value.savedMatchId to 1), listOf("frame-route-000001", second).map { frame ->
            runBlocking { matches.findByFrameId(frame) }.let { it?.id to it?.player1Score }
        })
    }

    private fun press(code: Int) {
        rule.runOnUiThread { listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { rule.activity.dispatchKeyEvent(KeyEvent(it, code)) } }
        rule.waitForIdle()
    }

    /** Volume up (next game) asks END FRAME?, which takes the D-pad: right picks END FRAME, centre ends it. */
    @OptIn(ExperimentalTestApi::class)
    private fun endFrameWithTheRemote() {
        press(KeyEvent.KEYCODE_VOLUME_UP)
        rule.onNodeWithText("END FRAME?").performKeyInput { pressKey(Key.DirectionRight) }
        rule.onNodeWithText("END FRAME?").performKeyInput { pressKey(Key.DirectionCenter) }
        rule.waitForIdle()
    }

    /** A one-match final of two new players "[tag] Ann" and "[tag] Bob", ready to play: (Ann, Bob, tournament id). */
    private fun readyFinal(players: PlayerRepository, tournaments: TournamentRepository, tag: String): Triple<Long, Long, Long> = runBlocking {
        val ann = players.createPlayer("$tag Ann", null)
        val bob = players.createPlayer("$tag Bob", null)
        val id = tournaments.insertTournament(Tournament(name = "$tag Final", status = "in_progress", totalRounds = 1, playerCount = 2))
        tournaments.matchDao.insertMatch(TournamentMatch(tournamentId = id, roundNumber = 1, bracketPosition = 0, player1Id = ann, player2Id = bob, state = "ready"))
        Triple(ann, bob, id)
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
        val (ann, bob, id) = readyFinal(players, tournaments, "Final")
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

        // The dock's Next game, taken with the remote, ends the frame; its result reaches the bracket.
        rule.onNodeWithTag("adaptive-action-NEXT_QUEUE").requestFocus()
        press(KeyEvent.KEYCODE_DPAD_CENTER)
        settle { rule.waitForIdle(); nav.currentDestination?.route == "bracket" && runBlocking { tournaments.getTournament(id)!!.status } == "completed" }
        val done = runBlocking { tournaments.getMatches(id).single() }
        assertEquals(listOf<Any?>("completed", ann, runBlocking { matches.findByFrameId(frameId)!!.id }, ann),
            listOf(done.state, done.winnerPlayerId, done.linkedMatchId, runBlocking { tournaments.getTournament(id)!!.championPlayerId }))
        // Only that frame was played: no other frame of the pair started on the table.
        assertEquals(null to frameId, vm.stateFlow.value.player1 to app.getPresenceStore().state.value.frameId)
    }

    @Test
    fun theTvFollowsThePairTheTabletSeatsToTheScoreboardAndAgainAfterARestart() {
        rule.onNodeWithText("QUICK MATCH").assertExists()
        val activity = rule.activity
        val app = activity.application as com.mivivex.snooker.MiviVexApp
        val players = app.getClient()
        val (ann, bob) = runBlocking { players.createPlayer("Seat Ann", null) to players.createPlayer("Seat Bob", null) }
        // While the TV shows the main menu, the tablet seats a pair; without a licence only that
        // pair may play (gates 16 open, 17 shut), and the scoreboard stops at the activation screen.
        app.getPresenceStore().startFrame(ann, bob, emptyList(), "frame-follow-0001")
        fun seated(vm: () -> LiveMatchViewModel) = settle {
            rule.onAllNodesWithText("QUICK MATCH").fetchSemanticsNodes().isEmpty() && vm().stateFlow.value.player2 != null
        }
        val vm = { ViewModelProvider(activity)[LiveMatchViewModel::class.java] }
        seated(vm)
        rule.onNodeWithText("Activate this TV from your tablet").assertExists()
        val first = vm()
        assertEquals(listOf<Any?>("frame-follow-0001", ann, bob, true), first.stateFlow.value.let { listOf(it.frameId, it.player1?.id, it.player2?.id, it.isRunning) })

        // Started again: new view models and a new graph at the main menu, the session read back
        // from its store, still ready.
        rule.runOnUiThread {
            activity.viewModelStore.clear()
            app.getPresenceStore().refresh()
            activity.setContent { MainContent(app, 2) }
        }
        seated(vm)
        rule.onNodeWithText("Activate this TV from your tablet").assertExists()
        assertNotSame(first, vm())
        assertEquals(listOf<Any?>("frame-follow-0001", ann, bob, true), vm().stateFlow.value.let { listOf(it.frameId, it.player1?.id, it.player2?.id, it.isRunning) })
    }

    @Test
    fun aLevelBracketMatchAsksOnTheBracketWhoAdvancesAndThePickedPlayerTakesTheFinal() {
        rule.onNodeWithText("QUICK MATCH").assertExists()
        val activity = rule.activity
        val app = activity.application as com.mivivex.snooker.MiviVexApp
        val vm = ViewModelProvider(activity)[LiveMatchViewModel::class.java]
        val settings = ViewModelProvider(activity)[SettingsViewModel::class.java]
        val players = app.getClient()
        val matches = app.matchRepository.value as MatchRepository
        val tournaments = app.tournamentRepository.value as TournamentRepository
        val controller = TournamentBracketViewModel(matches, players, tournaments)
        val (ann, bob, id) = readyFinal(players, tournaments, "Level")
        // Without a licence only the pair the tablet seats may play (gate 17 shut).
        app.getPresenceStore().startFrame(ann, bob, emptyList(), "frame-level-0001")
        // The bracket and the match scoreboard as their routes compose them behind the gates.
        lateinit var nav: androidx.navigation.NavHostController
        rule.runOnUiThread {
            activity.setContent {
                nav = rememberNavController()
                NavHost(nav, "home") {
                    composable("home") {}
                    composable("bracket/{tournamentId}", arguments = listOf(navArgument("tournamentId") { type = NavType.LongType })) {
                        TournamentBracket(it.arguments!!.getLong("tournamentId"), controller, nav, vm.uiState.collectAsState(), vm)
                    }
                    composable("tournament_scoreboard/{matchId}", arguments = listOf(navArgument("matchId") { type = NavType.LongType })) {
                        TournamentMatchScoreboard(it.arguments!!.getLong("matchId"), vm, app, "CONNECTED", true, Limit.STARTER, "", nav, controller, settings.uiStateFlow.value)
                    }
                }
            }
        }
        rule.waitForIdle()
        rule.runOnUiThread { nav.navigate("bracket/$id") }
        rule.onNodeWithText("View matches").performClick()
        rule.onNodeWithText("Level Ann  vs  Level Bob").performClick()
        settle { vm.stateFlow.value.player2 != null && nav.currentDestination?.route == "tournament_scoreboard/{matchId}" }
        vm.recordBall(1, BallColor.RED)
        vm.recordBall(2, BallColor.RED)
        // The frame ends level, without a winner; the bracket asks who advances.
        vm.handleShotEnd(0, false, false)
        settle { rule.waitForIdle(); nav.currentDestination?.route == "bracket/{tournamentId}" && runBlocking { tournaments.getMatches(id).single().linkedMatchId } != null }
        rule.onNodeWithText("Choose who advances").assertExists()
        assertEquals(null, runBlocking { tournaments.getMatches(id).single().winnerPlayerId })
        rule.onNode(hasText("Level Bob") and hasClickAction()).performClick()
        settle { runBlocking { tournaments.getTournament(id)!!.status } == "completed" }
        assertEquals(listOf<Any?>("completed", bob, bob), runBlocking {
            listOf(tournaments.getMatches(id).single().state, tournaments.getMatches(id).single().winnerPlayerId, tournaments.getTournament(id)!!.championPlayerId)
        })
        rule.onNodeWithText("Choose who advances").assertDoesNotExist()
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
            // The error is announced (a polite live region).
            rule.onNode(hasText("Mot de passe invalide") and SemanticsMatcher.expectValue(SemanticsProperties.LiveRegion, LiveRegionMode.Polite), useUnmergedTree = true).assertExists()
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
