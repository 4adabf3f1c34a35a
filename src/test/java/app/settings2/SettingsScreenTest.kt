/*
 * Drives the composed settings screen under Robolectric in a landscape 960×540 dp configuration.
 * It uses the application's own settings repository, backup repository, session store and presence
 * store. One view model is built per test from the factory, and the content recomposes from its
 * uiStateFlow, so the tests can check both the rendered text and the view model's state. Remote
 * input is imitated by focusing a node, pressing DirectionCenter, and then sending the next key or
 * a file-picker result. The settings store belongs to the application, so the language test puts
 * English and the remote defaults back at its end.
 */
package app.settings2

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import android.view.KeyEvent
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertTextEquals
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasTestTag
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.requestFocus
import androidx.compose.ui.test.performKeyInput
import androidx.compose.ui.test.pressKey
import androidx.test.core.app.ApplicationProvider
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.repository.DataBackupRepository
import app.repository.SettingsRepository
import com.mivivex.snooker.MiviVexApp
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import androidx.compose.ui.test.ExperimentalTestApi
import org.robolectric.annotation.Config
import text.template.AppText

/** The settings screen composed behind the password gate, over the app's settings store. */
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w960dp-h540dp-land-mdpi")
class SettingsScreenTest {
    /**
     * The backup test casts this rule to AndroidComposeTestRule to reach the activity that starts
     * the file picker.
     */
    @get:Rule
    val rule = createComposeRule()

    private val app = ApplicationProvider.getApplicationContext<MiviVexApp>()
    /**
     * The repositories are read through .value and cast to the concrete types the factory takes.
     */
    private val settings = app.settingsRepository.value as SettingsRepository
    /**
     * The factory is called directly rather than through a ViewModelProvider, so the test holds
     * the view model and drives it itself.
     */
    private val vm = SettingsViewModelFactory(settings, app.dataBackupRepository.value as DataBackupRepository, app)
        .create(SettingsViewModel::class.java) as SettingsViewModel

    @OptIn(ExperimentalTestApi::class)
    @Test
    fun theScreenChangesLanguageAndAssignsAPressedKey() {
        // The state is collected as Compose state and passed through AppText.Screen with its
        // language code, so choosing a language recomposes the texts in that language. The
        // trailing lambda is left empty.
        rule.setContent {
            val state = vm.uiStateFlow.collectAsState().value
            AppText.Screen(state.languageCode) { SettingsScreen(state, vm, app.getSessionStore(), app.getPresenceStore()) {} }
        }
        // The pair-code node shows the session store's current key.
        rule.onNodeWithTag("settings-pair-code").assertTextEquals(app.getSessionStore().key.value)
        rule.onNodeWithText("Ready to pair").assertIsDisplayed()

        rule.onNodeWithText("Display").performClick()
        rule.onNodeWithText("Français").performClick()
        // The French title appearing means the screen has recomposed with the new language.
        rule.waitUntil(5_000) { rule.onAllNodes(hasText("Réglages")).fetchSemanticsNodes().isNotEmpty() }
        // The choice is saved in the settings store, not only shown on screen.
        assertEquals("fr", runBlocking { settings.language() })
        // Seen where the language was chosen, in the language chosen.
        rule.onNodeWithText("Langue mise à jour").assertIsDisplayed()

        // These are the French labels, since the screen is now in French. The reset test reaches
        // the same tab as "Buttons".
        rule.onNodeWithText("Boutons").performClick()
        rule.onNodeWithText("Billes").performClick()
        // As with a remote: OK on the focused Assign button, then the key to assign.
        rule.onNodeWithTag("assign-YELLOW").requestFocus()
        // The text is matched inside Yellow's mapping row by its ancestor tag, because similar
        // texts appear in other rows.
        rule.onNode(hasText("Ajouter 2 points") and hasAnyAncestor(hasTestTag("mapping-YELLOW"))).assertIsDisplayed()
        // DirectionCenter on the focused Assign button starts listening, which the prompt
        // confirms.
        rule.onRoot().performKeyInput { pressKey(Key.DirectionCenter) }
        rule.onNodeWithText("Appuyez maintenant sur le nouveau bouton…").assertIsDisplayed()
        // The 1 key belongs to Red by default, so assigning it to Yellow leaves Red's row
        // unassigned, with its Assign button shown.
        rule.onRoot().performKeyInput { pressKey(Key.One) }
        // The view model resumes on the main looper, which waitUntil alone does not turn here.
        rule.waitUntil(5_000) { rule.waitForIdle(); Thread.sleep(10); vm.uiState.value.assignmentMessage != null }
        rule.onNode(hasText("Non attribué") and hasAnyAncestor(hasTestTag("mapping-RED"))).assertIsDisplayed()
        rule.onNode(hasText("Attribuer") and hasAnyAncestor(hasTestTag("mapping-RED"))).assertIsDisplayed()
        // The view model's state confirms that Yellow now holds KEYCODE_1.
        assertEquals(KeyEvent.KEYCODE_1, vm.uiStateFlow.value.remoteYellowKeyCode)
        // The settings store outlives the test: back to English and the remote defaults.
        runBlocking { settings.setLanguage("en"); ResetRemoteMappings(vm)() }
    }

    /** Resetting the remote's keys asks first, naming the key set it replaces. */
    @Test
    fun resetDefaultsAsksWhichAssignmentsItReplaces() {
        // The same content as the first test, so the labels appear in the stored language, English
        // here.
        rule.setContent {
            val state = vm.uiStateFlow.collectAsState().value
            AppText.Screen(state.languageCode) { SettingsScreen(state, vm, app.getSessionStore(), app.getPresenceStore()) {} }
        }
        rule.onNodeWithText("Buttons").performClick()
        // The reset button is out of view on a 540 dp tall screen, so the scrollable container is
        // scrolled to it before the click.
        rule.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Reset remote defaults"))
        rule.onNodeWithText("Reset remote defaults").performClick()
        // The click opens a confirmation instead of resetting at once. Only the dialog text is
        // checked.
        rule.onNodeWithText("This replaces your custom remote assignments with the default controls.").assertIsDisplayed()
    }

    @OptIn(ExperimentalTestApi::class)
    @Test
    fun backupsExportAndImportThroughTheFilePicker() {
        // The player is created through the app's client and later cleared and read back through
        // this database's DAO.
        val db = app.getDatabase()
        runBlocking { app.getClient().createPlayer("Backup Ann", null) }
        // Composed without the AppText.Screen wrapper the other tests use. The messages checked
        // are in English.
        rule.setContent { SettingsScreen(vm.uiStateFlow.collectAsState().value, vm, app.getSessionStore(), app.getPresenceStore()) {} }
        rule.onNodeWithText("Backup").performClick()
        // The activity that starts the picker intents and receives their results.
        val activity = (rule as AndroidComposeTestRule<*, *>).activity
        val file = Uri.parse("content://documents/players-backup.json")
        val written = ByteArrayOutputStream()
        // Robolectric's content resolver returns this stream for writes to the Uri, so the
        // exported JSON lands in written.
        shadowOf(app.contentResolver).registerOutputStream(file, written)
        // As with a remote: OK on the focused button, then the file the picker returns.
        fun pick(tag: String, action: String) {
            rule.onNodeWithTag(tag).requestFocus()
            rule.onRoot().performKeyInput { pressKey(Key.DirectionCenter) }
            // Takes the intent the button started. Its action tells export (CREATE_DOCUMENT) from
            // import (OPEN_DOCUMENT). The result hands back RESULT_OK with the file Uri as its
            // data, as a document picker would.
            val picker = shadowOf(activity).nextStartedActivityForResult
            assertEquals(action, picker.intent.action)
            shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(file))
        }
        pick("export-players", Intent.ACTION_CREATE_DOCUMENT)
        // Idles Compose and sleeps briefly on each check until the export sets backupMessage.
        rule.waitUntil(5_000) { rule.waitForIdle(); Thread.sleep(10); vm.uiState.value.backupMessage != null }
        rule.onNodeWithText("players-backup.json exported successfully").assertIsDisplayed()
        assertTrue(written.toString().contains("\"Backup Ann\""))

        runBlocking { db.playerDao().clearPlayers() }
        // The written bytes become the input stream for the same Uri, so the import reads exactly
        // what the export produced.
        shadowOf(app.contentResolver).registerInputStream(file, ByteArrayInputStream(written.toByteArray()))
        pick("import-players", Intent.ACTION_OPEN_DOCUMENT)
        // backupMessage still holds the export message until the import finishes, so the wait
        // looks for "imported".
        rule.waitUntil(5_000) { rule.waitForIdle(); Thread.sleep(10); vm.uiState.value.backupMessage!!.contains("imported") }
        rule.onNodeWithText("players-backup.json imported successfully").assertIsDisplayed()
        // The players were cleared: she is back from the file.
        assertTrue(runBlocking { db.playerDao().loadPlayers() }.any { it.name == "Backup Ann" })
    }
}
