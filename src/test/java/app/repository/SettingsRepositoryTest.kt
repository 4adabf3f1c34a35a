package app.repository

import android.view.KeyEvent
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.settings.AppPreferences
import com.mivivex.snooker.data.model.RemoteMappingAction
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith

/** The settings store as the app opens it ("settings" DataStore with the remote-defaults migration). */
@RunWith(AndroidJUnit4::class)
class SettingsRepositoryTest {
    @Test
    fun settingsRoundTrip() = runBlocking {
        val preferences = AppPreferences(ApplicationProvider.getApplicationContext())
        val settings = SettingsRepository(preferences)
        // Defaults, and the remote defaults written by the migration on the first read.
        assertEquals(listOf("12ft", "en", 360, 359), listOf(settings.tableSize(), settings.language(), settings.businessDayStart(), settings.businessDayEnd()))
        assertEquals(KeyEvent.KEYCODE_1, preferences.remoteRedKeyCode.first())

        settings.setTableSize(" 10FT ")
        settings.setLanguage("fr")
        settings.setBusinessDay(600, 1500)
        assertEquals(listOf("10ft", "fr", 600, 1439), listOf(settings.tableSize(), settings.language(), settings.businessDayStart(), settings.businessDayEnd()))
        settings.setLanguage("de")
        assertEquals("en", settings.languageSetting.first())

        // A code moves to the action it is given: remote RED loses KEYCODE_2 once YELLOW has it;
        // the keyboard mapping writes the keyboard key only.
        settings.setRemoteMapping(RemoteMappingAction.RED, KeyEvent.KEYCODE_2)
        assertEquals(listOf(KeyEvent.KEYCODE_2, null), listOf(preferences.remoteRedKeyCode.first(), preferences.remoteYellowKeyCode.first()))
        settings.setKeyboardMapping(RemoteMappingAction.UNDO, KeyEvent.KEYCODE_Z)
        assertEquals(KeyEvent.KEYCODE_Z, preferences.keyboardUndoKeyCode.first())
        assertNull(preferences.remoteUndoKeyCode.first())
    }
}
