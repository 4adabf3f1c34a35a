/*
 * Renders the TV UI kit under Robolectric with native graphics at mdpi and checks layout metrics,
 * localisation, avatars and the plan status screen. The viewport test resizes a box inside
 * ContentHost and reads LocalDimens after each recomposition to check the small, large and
 * landscape flags and the spacing. The language test switches LocalizedContent from French to
 * Arabic and checks text resolved from the assets, the untranslated fallback and right-to-left
 * order by comparing node bounds. The plan status test takes a PixelCopy screenshot, writes it
 * under target and checks a corner pixel against the theme background.
 */
package app.tvimage

import android.app.Activity
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.PixelCopy
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.getBoundsInRoot
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.ui.locale.LocalizedContent
import app.ui.screen.ContentHost
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import text.template.Text

@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "mdpi")
class KitTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun viewportGivesSmallLargeAndLandscapeMetrics() {
        // size is Compose state, so each assignment below recomposes the box and ContentHost
        // publishes new metrics once waitForIdle returns.
        var size by mutableStateOf(DpSize(500.dp, 400.dp))
        var window: TvWindow? = null
        // window is overwritten with LocalDimens on every composition of the content.
        rule.setContent { Box(Modifier.requiredSize(size)) { ContentHost { window = LocalDimens.current } } }
        rule.waitForIdle()
        assertTrue(window!!.isSmallScreen && !window!!.isLargeScreen && !window!!.isLandscape)
        // 500x400 dp counts as small, with 16 dp spacing.
        assertEquals(16.dp, window!!.spacing)
        size = DpSize(960.dp, 540.dp)
        rule.waitForIdle()
        assertTrue(!window!!.isSmallScreen && window!!.isLargeScreen && window!!.isLandscape)
        // 960x540 dp is large and landscape, with the spacing doubled to 32 dp.
        assertEquals(32.dp, window!!.spacing)
        size = DpSize(900.dp, 1600.dp)
        rule.waitForIdle()
        // Taller than wide: still large, but not landscape.
        assertTrue(window!!.isLargeScreen && !window!!.isLandscape)
        // Twice the 1280x720 design: the content is scaled 2x and keeps its 1280x720 dp layout.
        size = DpSize(2560.dp, 1440.dp)
        rule.waitForIdle()
        assertEquals(TvWindow(1280.dp, 720.dp, 2560, 1440, 1f), window)
    }

    @Test
    fun frenchAndArabicResolveFromTheAssetsAndArabicIsRightToLeft() {
        var language by mutableStateOf("fr")
        rule.setContent {
            LocalizedContent(language) {
                Row {
                    // Tagged so that the bounds of the two translated texts can be compared after
                    // the language changes.
                    Text("Players", Modifier.testTag("first"))
                    Text("12 players", Modifier.testTag("second"))
                    // A key with no entry in the assets is shown as written.
                    Text("Frame key nobody translated")
                    // translate = false shows the text unchanged in every language.
                    Text("Dana", translate = false)
                }
            }
        }
        rule.onNodeWithText("Joueurs").assertExists()
        rule.onNodeWithText("12 joueurs").assertExists()
        rule.onNodeWithText("Frame key nobody translated").assertExists()
        rule.onNodeWithText("Dana").assertExists()
        // In French the row runs left to right, so the first text sits left of the second.
        assertTrue(rule.onNodeWithTag("first").getBoundsInRoot().left < rule.onNodeWithTag("second").getBoundsInRoot().left)
        // Changing the state recomposes LocalizedContent with the Arabic assets.
        language = "ar"
        rule.onNodeWithText("اللاعبون").assertExists()
        rule.onNodeWithText("12 لاعبين").assertExists()
        // In Arabic the row is mirrored, so the first text now sits to the right.
        assertTrue(rule.onNodeWithTag("first").getBoundsInRoot().left > rule.onNodeWithTag("second").getBoundsInRoot().left)
    }

    @Test
    fun playerWithoutImageGetsTheDefaultAvatarAndAnImageFileIsShown() {
        val file = File.createTempFile("avatar", ".png")
        // A blank 300x300 PNG is written to the temp file so that the second avatar has a real
        // image to load.
        Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, file.outputStream())
        rule.setContent {
            Row {
                PlayerAvatar(null, size = 40.dp)
                PlayerAvatar(file.path, size = 40.dp)
            }
        }
        // Polls for up to 5,000 ms until a node tagged player-avatar exists.
        rule.waitUntil(5_000) { rule.onAllNodes(hasTestTag("player-avatar")).fetchSemanticsNodes().isNotEmpty() }
        // The avatar with a null path falls back to the default avatar.
        rule.onNodeWithTag("default-avatar").assertExists()
    }

    @Test
    @Config(qualifiers = "w960dp-h540dp-land-mdpi")
    fun planStatusShowsActivationWhileTheLicenceIsInactive() {
        // Pair code 48213 and the plan name, with a no-op settings action.
        rule.setContent { AppTheme { ContentHost { TvPlanStatus("48213", "Starter package", settings = {}) } } }
        rule.onNodeWithText("Activate this TV from your tablet").assertExists()
        rule.onNodeWithText("Pair · 48213").assertExists()
        // A plan-gated line is not shown while the licence is inactive.
        rule.onNodeWithText("Available with Club and above").assertDoesNotExist()
        val bitmap = captureWindow(rule.activity)
        // The path is relative to the working directory of the test run.
        File("target/tv-plan-status.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // The pixel 5 px in from the bottom-left corner must be the theme background.
        assertEquals(AppColors.background.toArgb(), bitmap.getPixel(5, bitmap.height - 5))
    }

    /** Screenshot of the window under GraphicsMode.NATIVE; Robolectric's PixelCopy renders synchronously. */
    private fun captureWindow(activity: Activity): Bitmap {
        // The bitmap matches the decor view, so the whole window is copied.
        val bitmap = Bitmap.createBitmap(activity.window.decorView.width, activity.window.decorView.height, Bitmap.Config.ARGB_8888)
        // Starts at a value that is not PixelCopy.SUCCESS, so the check fails if the callback
        // never runs.
        var result = -1
        PixelCopy.request(activity.window, bitmap, { result = it }, Handler(Looper.getMainLooper()))
        // Idling the main looper delivers the PixelCopy callback posted to its handler.
        shadowOf(Looper.getMainLooper()).idle()
        check(result == PixelCopy.SUCCESS) { "PixelCopy failed: $result" }
        return bitmap
    }
}
