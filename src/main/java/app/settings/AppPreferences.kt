/*
 * Reads app settings from one preferences DataStore and exposes each setting as a Kotlin Flow. The
 * companion object defines the typed keys. The first block of properties maps each store snapshot
 * to one key's nullable value. The later properties instead pass snapshots through the private
 * emitting helper, which hands them to SinkEmitter with a case number and casts the result to the
 * declared type. Every flow goes through the Context.dataStore extension from DataStoreHolder, so
 * they all read the same store, and each sees that store's migrations applied before its first
 * value.
 */
package app.settings

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import app.settings.DataStoreHolder.Companion.dataStore
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map

/**
 * Uses the Context only to reach the dataStore extension. Every property is a read-only Flow and
 * the class has no write methods, so the values change only when something else edits the same
 * store.
 */
class AppPreferences(
    context: Context,
) {
    companion object {
        // Preference keys
        @JvmField val IS_LOGGED_IN_KEY = booleanPreferencesKey("is_logged_in")
        @JvmField val LOGO_URI_KEY = stringPreferencesKey("logo_uri")
        /**
         * Colors are stored as Int values. A key that was never written reads as null through its
         * flow, not as a default color.
         */
        @JvmField val PRIMARY_COLOR_KEY = intPreferencesKey("primary_color")
        @JvmField val ACCENT_COLOR_KEY = intPreferencesKey("accent_color")
        @JvmField val BACKGROUND_URI_KEY = stringPreferencesKey("background_uri")
        @JvmField val BACKGROUND_STYLE_KEY = stringPreferencesKey("background_style")
        @JvmField val DEFAULT_AVATAR_URI_KEY = stringPreferencesKey("default_avatar_uri")
        @JvmField val THEME_VARIANT_KEY = stringPreferencesKey("theme_variant")
        /**
         * Eighteen Int keys for remote bindings, each with a keyboard twin below that uses the
         * same suffix. RemoteDefaultsMigration finds these keys by the remote_ or keyboard_ prefix
         * plus the _key_code suffix, so a new binding key must follow that pattern to be counted.
         * The migration writes remote_<action>_key_code, so an action named UNDO would land on
         * this key.
         */
        @JvmField val REMOTE_UNDO_KEY = intPreferencesKey("remote_undo_key_code")
        @JvmField val REMOTE_END_GAME_KEY = intPreferencesKey("remote_end_game_key_code")
        @JvmField val REMOTE_NEXT_QUEUE_KEY = intPreferencesKey("remote_next_queue_key_code")
        @JvmField val REMOTE_ADD_QUEUE_PLAYER_KEY = intPreferencesKey("remote_add_queue_player_key_code")
        @JvmField val REMOTE_NAVIGATE_LEFT_KEY = intPreferencesKey("remote_navigate_left_key_code")
        @JvmField val REMOTE_NAVIGATE_RIGHT_KEY = intPreferencesKey("remote_navigate_right_key_code")
        @JvmField val REMOTE_CLOSE_POPUP_KEY = intPreferencesKey("remote_close_popup_key_code")
        @JvmField val REMOTE_RED_KEY = intPreferencesKey("remote_red_key_code")
        @JvmField val REMOTE_FREE_BALL_KEY = intPreferencesKey("remote_free_ball_key_code")
        @JvmField val REMOTE_HIDE_RED_KEY = intPreferencesKey("remote_hide_red_key_code")
        @JvmField val REMOTE_BALL_HISTORY_KEY = intPreferencesKey("remote_ball_history_key_code")
        @JvmField val REMOTE_YELLOW_KEY = intPreferencesKey("remote_yellow_key_code")
        @JvmField val REMOTE_GREEN_KEY = intPreferencesKey("remote_green_key_code")
        @JvmField val REMOTE_BROWN_KEY = intPreferencesKey("remote_brown_key_code")
        @JvmField val REMOTE_BLUE_KEY = intPreferencesKey("remote_blue_key_code")
        @JvmField val REMOTE_PINK_KEY = intPreferencesKey("remote_pink_key_code")
        @JvmField val REMOTE_BLACK_KEY = intPreferencesKey("remote_black_key_code")
        @JvmField val REMOTE_ERROR_KEY = intPreferencesKey("remote_error_key_code")
        /**
         * Keyboard keys follow the same pattern, so the migration counts their codes as taken but
         * never writes to them.
         */
        @JvmField val KEYBOARD_UNDO_KEY = intPreferencesKey("keyboard_undo_key_code")
        @JvmField val KEYBOARD_END_GAME_KEY = intPreferencesKey("keyboard_end_game_key_code")
        @JvmField val KEYBOARD_NEXT_QUEUE_KEY = intPreferencesKey("keyboard_next_queue_key_code")
        @JvmField val KEYBOARD_ADD_QUEUE_PLAYER_KEY = intPreferencesKey("keyboard_add_queue_player_key_code")
        @JvmField val KEYBOARD_NAVIGATE_LEFT_KEY = intPreferencesKey("keyboard_navigate_left_key_code")
        @JvmField val KEYBOARD_NAVIGATE_RIGHT_KEY = intPreferencesKey("keyboard_navigate_right_key_code")
        @JvmField val KEYBOARD_CLOSE_POPUP_KEY = intPreferencesKey("keyboard_close_popup_key_code")
        @JvmField val KEYBOARD_RED_KEY = intPreferencesKey("keyboard_red_key_code")
        @JvmField val KEYBOARD_FREE_BALL_KEY = intPreferencesKey("keyboard_free_ball_key_code")
        @JvmField val KEYBOARD_HIDE_RED_KEY = intPreferencesKey("keyboard_hide_red_key_code")
        @JvmField val KEYBOARD_BALL_HISTORY_KEY = intPreferencesKey("keyboard_ball_history_key_code")
        @JvmField val KEYBOARD_YELLOW_KEY = intPreferencesKey("keyboard_yellow_key_code")
        @JvmField val KEYBOARD_GREEN_KEY = intPreferencesKey("keyboard_green_key_code")
        @JvmField val KEYBOARD_BROWN_KEY = intPreferencesKey("keyboard_brown_key_code")
        @JvmField val KEYBOARD_BLUE_KEY = intPreferencesKey("keyboard_blue_key_code")
        @JvmField val KEYBOARD_PINK_KEY = intPreferencesKey("keyboard_pink_key_code")
        @JvmField val KEYBOARD_BLACK_KEY = intPreferencesKey("keyboard_black_key_code")
        @JvmField val KEYBOARD_ERROR_KEY = intPreferencesKey("keyboard_error_key_code")
        /**
         * Sync state is kept as strings, including the time, so its format is whatever the writer
         * stored.
         */
        @JvmField val LAST_SYNC_AT_KEY = stringPreferencesKey("last_sync_at")
        @JvmField val LAST_SYNC_STATUS_KEY = stringPreferencesKey("last_sync_status")
        @JvmField val LAST_SYNC_ERROR_KEY = stringPreferencesKey("last_sync_error")
        /**
         * These three strings are read through emitting below rather than a direct map, so missing
         * values are handled there.
         */
        @JvmField val TABLE_SIZE_KEY = stringPreferencesKey("table_size")
        @JvmField val SCOREBOARD_DISPLAY_RESOLUTION_KEY = stringPreferencesKey("scoreboard_display_resolution")
        @JvmField val LANGUAGE_CODE_KEY = stringPreferencesKey("language_code")
        /**
         * This older key is what businessDayStartMinutes falls back to. It has no flow of its own,
         * so removing it changes start times for stores that only hold this value.
         */
        @JvmField val BUSINESS_DAY_CUTOFF_MINUTES_KEY = intPreferencesKey("business_day_cutoff_minutes")
        /**
         * Stored as whole minutes, so the default 06:00 start is 6 × 60 = 360.
         */
        @JvmField val BUSINESS_DAY_START_MINUTES_KEY = intPreferencesKey("business_day_start_minutes")
        /**
         * Likewise, the default 05:59 end is 359, one below the 360 start.
         */
        @JvmField val BUSINESS_DAY_END_MINUTES_KEY = intPreferencesKey("business_day_end_minutes")
    }

    /**
     * Kept as a public property. The dataStore delegate returns one store per process whatever
     * Context is passed, so a different Context does not select a different file.
     */
    val context: Context = context

    // Read logo
    val logoUri: Flow<String?> = context.dataStore.data.map { it[LOGO_URI_KEY] }
    // Read theme
    val primaryColor: Flow<Int?> = context.dataStore.data.map { it[PRIMARY_COLOR_KEY] }
    /**
     * Each map flow is cold: every collector starts its own read of the store. Because map applies
     * no change filter, the flow re-emits the same value whenever any other key in the store
     * changes.
     */
    val accentColor: Flow<Int?> = context.dataStore.data.map { it[ACCENT_COLOR_KEY] }
    val backgroundUri: Flow<String?> = context.dataStore.data.map { it[BACKGROUND_URI_KEY] }
    val backgroundStyle: Flow<String?> = context.dataStore.data.map { it[BACKGROUND_STYLE_KEY] }
    val defaultAvatarUri: Flow<String?> = context.dataStore.data.map { it[DEFAULT_AVATAR_URI_KEY] }
    val themeVariant: Flow<String?> = context.dataStore.data.map { it[THEME_VARIANT_KEY] }
    /**
     * DataStore runs its migrations before the first snapshot, so the first value here already
     * includes any default those migrations filled in. Null means no code is stored.
     */
    val remoteUndoKeyCode: Flow<Int?> = context.dataStore.data.map { it[REMOTE_UNDO_KEY] }
    val remoteEndGameKeyCode: Flow<Int?> = context.dataStore.data.map { it[REMOTE_END_GAME_KEY] }
    val remoteNextQueueKeyCode: Flow<Int?> = context.dataStore.data.map { it[REMOTE_NEXT_QUEUE_KEY] }
    val remoteAddQueuePlayerKeyCode: Flow<Int?> = context.dataStore.data.map { it[REMOTE_ADD_QUEUE_PLAYER_KEY] }
    val remoteNavigateLeftKeyCode: Flow<Int?> = context.dataStore.data.map { it[REMOTE_NAVIGATE_LEFT_KEY] }
    val remoteNavigateRightKeyCode: Flow<Int?> = context.dataStore.data.map { it[REMOTE_NAVIGATE_RIGHT_KEY] }
    val remoteClosePopupKeyCode: Flow<Int?> = context.dataStore.data.map { it[REMOTE_CLOSE_POPUP_KEY] }
    val remoteRedKeyCode: Flow<Int?> = context.dataStore.data.map { it[REMOTE_RED_KEY] }
    val remoteFreeBallKeyCode: Flow<Int?> = context.dataStore.data.map { it[REMOTE_FREE_BALL_KEY] }
    val remoteHideRedKeyCode: Flow<Int?> = context.dataStore.data.map { it[REMOTE_HIDE_RED_KEY] }
    val remoteBallHistoryKeyCode: Flow<Int?> = context.dataStore.data.map { it[REMOTE_BALL_HISTORY_KEY] }
    val remoteYellowKeyCode: Flow<Int?> = context.dataStore.data.map { it[REMOTE_YELLOW_KEY] }
    val remoteGreenKeyCode: Flow<Int?> = context.dataStore.data.map { it[REMOTE_GREEN_KEY] }
    val remoteBrownKeyCode: Flow<Int?> = context.dataStore.data.map { it[REMOTE_BROWN_KEY] }
    val remoteBlueKeyCode: Flow<Int?> = context.dataStore.data.map { it[REMOTE_BLUE_KEY] }
    val remotePinkKeyCode: Flow<Int?> = context.dataStore.data.map { it[REMOTE_PINK_KEY] }
    val remoteBlackKeyCode: Flow<Int?> = context.dataStore.data.map { it[REMOTE_BLACK_KEY] }
    val remoteErrorKeyCode: Flow<Int?> = context.dataStore.data.map { it[REMOTE_ERROR_KEY] }
    /**
     * Keyboard codes stay null until written, since RemoteDefaultsMigration only writes remote_
     * keys.
     */
    val keyboardUndoKeyCode: Flow<Int?> = context.dataStore.data.map { it[KEYBOARD_UNDO_KEY] }
    val keyboardEndGameKeyCode: Flow<Int?> = context.dataStore.data.map { it[KEYBOARD_END_GAME_KEY] }
    val keyboardNextQueueKeyCode: Flow<Int?> = context.dataStore.data.map { it[KEYBOARD_NEXT_QUEUE_KEY] }
    val keyboardAddQueuePlayerKeyCode: Flow<Int?> = context.dataStore.data.map { it[KEYBOARD_ADD_QUEUE_PLAYER_KEY] }
    val keyboardNavigateLeftKeyCode: Flow<Int?> = context.dataStore.data.map { it[KEYBOARD_NAVIGATE_LEFT_KEY] }
    val keyboardNavigateRightKeyCode: Flow<Int?> = context.dataStore.data.map { it[KEYBOARD_NAVIGATE_RIGHT_KEY] }
    val keyboardClosePopupKeyCode: Flow<Int?> = context.dataStore.data.map { it[KEYBOARD_CLOSE_POPUP_KEY] }
    val keyboardRedKeyCode: Flow<Int?> = context.dataStore.data.map { it[KEYBOARD_RED_KEY] }
    val keyboardFreeBallKeyCode: Flow<Int?> = context.dataStore.data.map { it[KEYBOARD_FREE_BALL_KEY] }
    val keyboardHideRedKeyCode: Flow<Int?> = context.dataStore.data.map { it[KEYBOARD_HIDE_RED_KEY] }
    val keyboardBallHistoryKeyCode: Flow<Int?> = context.dataStore.data.map { it[KEYBOARD_BALL_HISTORY_KEY] }
    val keyboardYellowKeyCode: Flow<Int?> = context.dataStore.data.map { it[KEYBOARD_YELLOW_KEY] }
    val keyboardGreenKeyCode: Flow<Int?> = context.dataStore.data.map { it[KEYBOARD_GREEN_KEY] }
    val keyboardBrownKeyCode: Flow<Int?> = context.dataStore.data.map { it[KEYBOARD_BROWN_KEY] }
    val keyboardBlueKeyCode: Flow<Int?> = context.dataStore.data.map { it[KEYBOARD_BLUE_KEY] }
    /**
     * From here on, the value comes from SinkEmitter's numbered case rather than a key lookup, and
     * T is taken from the declared property type. The cast in emitting is unchecked, so that case
     * must emit the declared type (Int? here). A mismatch surfaces later, as a ClassCastException
     * where a collector uses the value.
     */
    val keyboardPinkKeyCode: Flow<Int?> = context.dataStore.data.emitting(9)
    val keyboardBlackKeyCode: Flow<Int?> = context.dataStore.data.emitting(10)
    val keyboardErrorKeyCode: Flow<Int?> = context.dataStore.data.emitting(11)
    /**
     * These are nullable String flows, so the case may emit null here, unlike the non-null
     * settings further down.
     */
    val lastSyncAt: Flow<String?> = context.dataStore.data.emitting(17)
    val lastSyncStatus: Flow<String?> = context.dataStore.data.emitting(23)
    val lastSyncError: Flow<String?> = context.dataStore.data.emitting(25)
    /**
     * The settings below never emit null: a missing or unknown value reads as its default
     * (12 ft, 1920x1080, English, a business day from 06:00 to 05:59).
     */
    val tableSize: Flow<String> = context.dataStore.data.emitting(15)
    val scoreboardDisplayResolution: Flow<String> = context.dataStore.data.emitting(16)
    val languageCode: Flow<String> = context.dataStore.data.emitting(18)
    // The start falls back to the older cutoff key, then to 06:00.
    val businessDayStartMinutes: Flow<Int> = context.dataStore.data.emitting(19)
    // Without a stored end, the day ends one minute before it starts.
    val businessDayEndMinutes: Flow<Int> = context.dataStore.data.emitting(21)

    /** Each snapshot as SinkEmitter's case [caseIndex] reads it. */
    @Suppress("UNCHECKED_CAST")
    private fun <T> Flow<Preferences>.emitting(caseIndex: Int): Flow<T> =
        flow<Any?> { this@emitting.collect(SinkEmitter(this, caseIndex)) } as Flow<T>
}
