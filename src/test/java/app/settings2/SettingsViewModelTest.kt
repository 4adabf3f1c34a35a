/*
 * Tests SettingsViewModel over the application's persistent settings store and a fresh in-memory
 * Room database. Dispatchers.Main is replaced with an UnconfinedTestDispatcher before the view
 * model is built, so its coroutines start at once on the calling thread. Setup resets both mapping
 * sets and starts a collector on uiStateFlow. state() then blocks for up to five seconds until an
 * emission passes a predicate. Teardown restores mappings and language for the next test. The last
 * two tests check the password-dialog pieces and the pairing release directly, without the view
 * model.
 */
package app.settings2

import android.content.Context
import android.net.Uri
import android.view.KeyEvent
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.datastore.ReleaseConnectionAction
import app.repository.BackupPayloadType
import app.repository.DataBackupRepository
import app.repository.PlayerRepository
import app.repository.SettingsRepository
import app.settings.AppPreferences
import app.sync.PairingManager
import app.ui.match.DialogActions
import androidx.compose.runtime.mutableStateOf
import com.mivivex.snooker.data.local.MiviVexDatabase
import com.mivivex.snooker.data.model.RemoteMappingAction
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** The settings view model over the app's settings store and database. */
@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(AndroidJUnit4::class)
class SettingsViewModelTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Main-thread queries are allowed so Room does not refuse calls made on the test thread.
     */
    private val db = Room.inMemoryDatabaseBuilder(context, MiviVexDatabase::class.java).allowMainThreadQueries().build()
    /**
     * This store persists across tests in the process, which is why setup and teardown reset it.
     */
    private val settings = SettingsRepository(AppPreferences(context))
    /**
     * Built in start() after Main is replaced, because viewModelScope runs on Dispatchers.Main.
     */
    private lateinit var vm: SettingsViewModel

    @Before
    fun start(): Unit = runBlocking {
        // Must come before the view model is created and before anything launches in its scope.
        Dispatchers.setMain(UnconfinedTestDispatcher())
        vm = SettingsViewModelFactory(settings, DataBackupRepository(db), context).create(SettingsViewModel::class.java) as SettingsViewModel
        // join waits for both resets, so each test starts from the remote and keyboard defaults
        // whatever an earlier test left.
        vm.resetRemoteMappings().join()
        vm.resetKeyboardMappings().join()
        // Collected from the start, as the settings screen does, so no store read begins while a write is under way.
        vm.viewModelScope.launch { vm.uiStateFlow.collect {} }
        // Returns once the first state with loading finished arrives.
        state { !it.isLoading }
    }

    // The settings store lives as long as the process: leave it as the next test expects it.
    @After
    fun stop() = runBlocking {
        // The resets run before the database is closed.
        vm.resetRemoteMappings().join()
        vm.resetKeyboardMappings().join()
        settings.setLanguage("en")
        db.close()
        // The scope is cancelled before Main is restored, so no view-model coroutine resumes on
        // the real main dispatcher.
        vm.viewModelScope.cancel()
        Dispatchers.resetMain()
    }

    /**
     * first(test) suspends until an emission satisfies the predicate and returns it. withTimeout
     * turns a predicate that never holds into a failure after 5000 ms instead of a hang.
     */
    private fun state(test: (SettingsUiState) -> Boolean) = runBlocking { withTimeout(5_000) { vm.uiStateFlow.first(test) } }

    @Test
    fun languageChangePersists() = runBlocking {
        // join returns after the write, so the store read on the next line sees "fr".
        vm.setLanguage("fr").join()
        assertEquals("fr", settings.language())
        // The store's language and the screen's message join the state on their own: wait for both.
        state { it.languageCode == "fr" && it.assignmentMessage == "Language updated" }
        // Setting "de" stores "en" rather than keeping "fr", so an unsupported code falls back to
        // English.
        vm.setLanguage("de").join()
        assertEquals("en", settings.language())
    }

    @Test
    fun aPressedKeyIsAssignedAndFreedFromTheActionThatHadIt() {
        // The remote defaults give RED the 1 key.
        assertEquals(KeyEvent.KEYCODE_1, state { !it.isLoading }.remoteRedKeyCode)
        // Starts listening for a new remote key for Yellow.
        vm.beginAssignment(InputMode2.REMOTE, RemoteMappingAction.YELLOW)
        // Arrows keep their role while listening; Back cancels, and its release is taken as well.
        assertFalse(vm.onMappingKeyEvent(KeyEvent.KEYCODE_DPAD_DOWN, true))
        assertTrue(state { it.isAssignmentError }.listeningAction == RemoteMappingAction.YELLOW)
        // Both the Back press and its release return true, and listening ends with no message.
        assertTrue(vm.onMappingKeyEvent(KeyEvent.KEYCODE_BACK, true) && vm.onMappingKeyEvent(KeyEvent.KEYCODE_BACK, false))
        assertEquals(null, state { it.listeningAction == null }.assignmentMessage)

        vm.beginAssignment(InputMode2.REMOTE, RemoteMappingAction.YELLOW)
        // Pressing 1 while listening is consumed and assigns the key to Yellow.
        assertTrue(vm.onMappingKeyEvent(KeyEvent.KEYCODE_1, true))
        val assigned = state { it.remoteYellowKeyCode == KeyEvent.KEYCODE_1 && it.assignmentMessage != null }
        // Red, which held 1 by default, is now null. Listening has ended, the message names the
        // detected key, and lastDetectedKeyCode is 1.
        assertEquals(listOf(null, null, "Remote Yellow assigned to ${assigned.lastDetectedKeyName}", KeyEvent.KEYCODE_1),
            listOf(assigned.remoteRedKeyCode, assigned.listeningAction, assigned.assignmentMessage, assigned.lastDetectedKeyCode))
        // Not listening: a key is only shown by the button test.
        assertFalse(vm.onMappingKeyEvent(KeyEvent.KEYCODE_2, true))
    }

    @Test
    fun clearAndResetRestoreDefaults() = runBlocking {
        // Red is cleared on the remote set. Then Undo is listened for in keyboard mode.
        vm.clearAssignment(InputMode2.REMOTE, RemoteMappingAction.RED).join()
        vm.beginAssignment(InputMode2.KEYBOARD, RemoteMappingAction.UNDO)
        vm.onMappingKeyEvent(KeyEvent.KEYCODE_Z, true)
        // The two sets are separate: Undo gets Z on the keyboard set while Red stays cleared on
        // the remote set.
        state { it.remoteRedKeyCode == null && it.keyboardUndoKeyCode == KeyEvent.KEYCODE_Z && it.assignmentMessage?.startsWith("Keyboard Undo assigned to ") == true }

        vm.resetRemoteMappings().join()
        vm.resetKeyboardMappings().join()
        // The stores' flows reach the state on their own: wait for both resets and the last message.
        val reset = state { it.remoteRedKeyCode == KeyEvent.KEYCODE_1 && it.keyboardUndoKeyCode == null && it.assignmentMessage == "Keyboard mappings reset to defaults" }
        // The remote reset restores every default, including volume-up for the next-queue action,
        // not only the one that was cleared.
        assertEquals(KeyEvent.KEYCODE_VOLUME_UP, reset.remoteNextQueueKeyCode)
    }

    @Test
    fun exportWritesAFileThatImportReadsBack() = runBlocking {
        // The player is written to the same in-memory database the backup repository reads.
        PlayerRepository(db.playerDao()) { true }.createPlayer("Ann", null)
        val file = Uri.parse("content://documents/players.json")
        val written = ByteArrayOutputStream()
        shadowOf(context.contentResolver).registerOutputStream(file, written)
        // Exports only the players payload. The file name shows up in the result message.
        vm.exportBackup(file, BackupPayloadType.PLAYERS, "players.json").join()
        assertEquals("players.json exported successfully", state { it.backupMessage != null }.backupMessage)
        assertTrue(written.toString().contains("\"Ann\""))

        // Emptying every table makes Ann's return come from the file alone.
        db.clearAllTables()
        shadowOf(context.contentResolver).registerInputStream(file, ByteArrayInputStream(written.toByteArray()))
        vm.importBackup(file, BackupPayloadType.PLAYERS, "players.json").join()
        assertEquals(listOf("Ann"), db.playerDao().loadPlayers().map { it.name })
        assertEquals("players.json imported successfully", vm.uiState.value.backupMessage)

        // A bare JSON array is not accepted as a players backup. join still returns, and the
        // failure shows as isBackupError in the state.
        shadowOf(context.contentResolver).registerInputStream(file, ByteArrayInputStream("[]".toByteArray()))
        vm.importBackup(file, BackupPayloadType.PLAYERS, "players.json").join()
        assertTrue(vm.uiState.value.isBackupError)
    }

    @Test
    fun aWrongPasswordIsRefused() {
        // The route's own pieces: the digit filter on typing, then the check on Unlock.
        val input = mutableStateOf<Any?>("")
        val authed = mutableStateOf<Any?>(false)
        val error = mutableStateOf<Any?>(null)
        // The filter passes only digits to the callback, so "12a3" becomes "123".
        DigitFilterOrErrorMapper(0) { input.value = it }("12a3")
        // Invoking the dialog's action checks "123": authed stays false and the error text is set.
        DialogActions(input, authed, error, 2)()
        assertEquals(listOf("123", false, "Invalid password"), listOf(input.value, authed.value, error.value))
    }

    @Test
    fun releaseConnectionClearsTheVenueBinding() {
        val pairing = PairingManager(context)
        // The venue binding is written straight into the manager's preferences, and commit makes
        // it take effect before the release runs.
        pairing.prefs.edit().putString("venue_id", "venue-1").putString("table_id", "table-1")
            .putString("venue_secret", "s".repeat(40)).putString("table_name", "Table 1").commit()
        // Kept so the test can show that the release issues a different code.
        val oldCode = pairing.key.value
        // The release clears all four binding values to empty strings and replaces the pair code.
        ReleaseConnectionAction(pairing)()
        assertEquals(listOf("", "", "", ""), listOf(pairing.venueId, pairing.tableId, pairing.venueSecret, pairing.tableName))
        assertNotEquals(oldCode, pairing.key.value)
        // A new manager over the same context reads the same new code, so the code is persisted,
        // not only held in memory.
        assertEquals(pairing.key.value, PairingManager(context).key.value)
    }
}
