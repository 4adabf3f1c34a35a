package com.mivivex.snooker

import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.PixelCopy
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsFocused
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.repository.SettingsRepository
import java.io.File
import java.time.Duration
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Starts the program as the host does: MiviVexApp, then MainActivity on the main menu. Prints the
 * texts on screen and writes target/start.png, then keeps the main looper and Compose's clock
 * turning for -Dstart.seconds (3 by default), so the screen follows what the tablet changes, while
 * the LAN server answers on 127.0.0.1:8092 and the discovery responder on UDP 53722; touching
 * target/start.stop ends it early. At the end it prints the texts as drawn.
 *   mvn -q test -Dtest=StartTest -Dsurefire.failIfNoSpecifiedTests=false -Dstart.seconds=300
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
class StartTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun showsTheMainMenuWhileTheLanServerRuns() {
        val app = ApplicationProvider.getApplicationContext<MiviVexApp>()
        rule.onNodeWithText("QUICK MATCH").assertIsFocused()
        listOf("TOURNAMENT GAME", "PLAYERS", "SETTINGS").forEach { rule.onNodeWithText(it).assertIsDisplayed() }
        println("Start: on screen: " + texts(rule.onRoot(useUnmergedTree = true).fetchSemanticsNode()).joinToString(" | "))
        println("Start: pair code ${app.getSessionStore().key.value}; LAN server on 127.0.0.1:8092, discovery on UDP 53722")
        val shot = File("target/start.png")
        val stop = File("target/start.stop").apply { delete() }
        val end = System.nanoTime() + TimeUnit.SECONDS.toNanos(System.getProperty("start.seconds", "3").toLong())
        var nextShot = 0L
        while (System.nanoTime() < end && !stop.exists()) {
            turn()
            if (System.nanoTime() >= nextShot) {
                val tmp = File("target/start.png.tmp")
                tmp.outputStream().use { captureWindow(rule.activity).compress(Bitmap.CompressFormat.PNG, 100, it) }
                tmp.renameTo(shot)
                nextShot = System.nanoTime() + TimeUnit.SECONDS.toNanos(1)
            }
        }
        println("Start: on screen at the end: " + texts(drawnRoot()).joinToString(" | "))
        println("Start: screenshot ${shot.absolutePath}")
    }

    @Test
    fun theDrawnScreenFollowsWhatTheTabletSetsWhileItRuns() {
        rule.onNodeWithText("QUICK MATCH").assertIsFocused()
        val settings = ApplicationProvider.getApplicationContext<MiviVexApp>().settingsRepository.value as SettingsRepository
        // What the tablet's POST /settings/language does, while the launcher turns.
        runBlocking { settings.setLanguage("fr") }
        repeat(50) { turn() }
        val drawn = texts(drawnRoot())
        runBlocking { settings.setLanguage("en") }
        assertTrue(drawn.toString(), "Réglages" in drawn)
    }

    /** 20 ms of the program: the main looper and Compose's clock, which recomposes what the stores changed. */
    private fun turn() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        rule.mainClock.advanceTimeBy(20)
        Thread.sleep(20)
    }

    /** The window's semantics as last composed, read without letting the test rule compose first. */
    private fun drawnRoot(): SemanticsNode {
        val content = rule.activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup
        return (content.getChildAt(0) as RootForTest).semanticsOwner.unmergedRootSemanticsNode
    }

    private fun texts(node: SemanticsNode): List<String> =
        (node.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) +
            node.children.flatMap { texts(it) }

    /** The window as drawn; Robolectric's PixelCopy renders at once under GraphicsMode.NATIVE. */
    private fun captureWindow(activity: MainActivity): Bitmap {
        val decor = activity.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        var result = -1
        PixelCopy.request(activity.window, bitmap, { result = it }, Handler(Looper.getMainLooper()))
        shadowOf(Looper.getMainLooper()).idle()
        check(result == PixelCopy.SUCCESS) { "PixelCopy failed: $result" }
        return bitmap
    }
}
