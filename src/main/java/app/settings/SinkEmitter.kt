/*
 * Adapts an upstream flow by turning each emitted value into one setting value and passing it to a
 * wrapped collector. The constructor's caseIndex fixes which mapping applies for the adapter's
 * whole life. Indexes 0 to 25 treat the value as Preferences, read one key and sometimes add a
 * default or clamp. Any other index treats it as a MatchState and forwards its activeTournamentId.
 */
package app.settings

import androidx.datastore.preferences.core.Preferences
import app.ui.match.MatchState
import com.mivivex.snooker.data.model.ScoreboardDisplayResolution
import com.mivivex.snooker.data.model.SnookerTableSize
import kotlinx.coroutines.flow.FlowCollector

/**
 * collector receives the mapped values. caseIndex chooses the branch in emit, and an unexpected
 * index falls through to the MatchState branch.
 */
class SinkEmitter(
    val collector: FlowCollector<Any?>,
    val caseIndex: Int,
) : FlowCollector<Any?> {
    /**
     * Emits exactly one value per call. A value of the wrong type for the chosen index fails the
     * cast with ClassCastException before anything reaches the collector.
     */
    override suspend fun emit(value: Any?) {
        when (caseIndex) {
            0 -> collector.emit((value as Preferences)[AppPreferences.LOGO_URI_KEY])
            1 -> collector.emit((value as Preferences)[AppPreferences.BACKGROUND_URI_KEY])
            2 -> collector.emit((value as Preferences)[AppPreferences.REMOTE_UNDO_KEY])
            3 -> collector.emit((value as Preferences)[AppPreferences.KEYBOARD_RED_KEY])
            4 -> collector.emit((value as Preferences)[AppPreferences.KEYBOARD_YELLOW_KEY])
            5 -> collector.emit((value as Preferences)[AppPreferences.KEYBOARD_GREEN_KEY])
            6 -> collector.emit((value as Preferences)[AppPreferences.DEFAULT_AVATAR_URI_KEY])
            7 -> collector.emit((value as Preferences)[AppPreferences.KEYBOARD_BROWN_KEY])
            8 -> collector.emit((value as Preferences)[AppPreferences.KEYBOARD_BLUE_KEY])
            9 -> collector.emit((value as Preferences)[AppPreferences.KEYBOARD_PINK_KEY])
            10 -> collector.emit((value as Preferences)[AppPreferences.KEYBOARD_BLACK_KEY])
            11 -> collector.emit((value as Preferences)[AppPreferences.KEYBOARD_ERROR_KEY])
            12 -> collector.emit((value as Preferences)[AppPreferences.KEYBOARD_FREE_BALL_KEY])
            13 -> collector.emit((value as Preferences)[AppPreferences.KEYBOARD_HIDE_RED_KEY])
            14 -> collector.emit((value as Preferences)[AppPreferences.KEYBOARD_BALL_HISTORY_KEY])
            // When no table size is stored, the raw value of FT12 is emitted, so the output is
            // never null.
            15 -> collector.emit((value as Preferences)[AppPreferences.TABLE_SIZE_KEY] ?: SnookerTableSize.FT12.rawValue)
            16 -> collector.emit((value as Preferences)[AppPreferences.SCOREBOARD_DISPLAY_RESOLUTION_KEY] ?: ScoreboardDisplayResolution.FULL_HD_1080.rawValue)
            17 -> collector.emit((value as Preferences)[AppPreferences.LAST_SYNC_AT_KEY])
            // Only the codes en, fr and ar pass through; anything else, including a missing value,
            // becomes en.
            18 -> collector.emit((value as Preferences)[AppPreferences.LANGUAGE_CODE_KEY]?.takeIf { it in listOf("en", "fr", "ar") } ?: "en")
            // Falls back to the cutoff key, then to 06:00, clamped to a minute of the day
            19 -> collector.emit(((value as Preferences)[AppPreferences.BUSINESS_DAY_START_MINUTES_KEY]
                ?: value[AppPreferences.BUSINESS_DAY_CUTOFF_MINUTES_KEY]
                ?: (6 * 60))
                .coerceIn(0, 23 * 60 + 59))
            // Gives the same result as case 19. For example, an unset start with a cutoff of 300
            // gives 300, neither key gives 360, and 1500 is clamped to 1439.
            20 -> collector.emit(((value as Preferences)[AppPreferences.BUSINESS_DAY_START_MINUTES_KEY]
                ?: value[AppPreferences.BUSINESS_DAY_CUTOFF_MINUTES_KEY]
                ?: (6 * 60))
                .coerceIn(0, 23 * 60 + 59))
            21 -> {
                // Derives the start exactly as cases 19 and 20 do, because the default end depends
                // on it.
                val businessDayStart = ((value as Preferences)[AppPreferences.BUSINESS_DAY_START_MINUTES_KEY]
                    ?: value[AppPreferences.BUSINESS_DAY_CUTOFF_MINUTES_KEY]
                    ?: (6 * 60))
                    .coerceIn(0, 23 * 60 + 59)
                // Defaults to one minute before the start of the business day
                val businessDayEnd = ((value as Preferences)[AppPreferences.BUSINESS_DAY_END_MINUTES_KEY]
                    ?: ((businessDayStart + 23 * 60 + 59) % (24 * 60)))
                    .coerceIn(0, 23 * 60 + 59)
                // With a start of 360 the default end is (360 + 1439) % 1440 = 359, and a start of
                // 0 gives 1439.
                collector.emit(businessDayEnd)
            }
            // Missing background style falls back to diagonal_stripes.
            22 -> collector.emit((value as Preferences)[AppPreferences.BACKGROUND_STYLE_KEY] ?: "diagonal_stripes")
            23 -> collector.emit((value as Preferences)[AppPreferences.LAST_SYNC_STATUS_KEY])
            // Missing theme variant falls back to dark.
            24 -> collector.emit((value as Preferences)[AppPreferences.THEME_VARIANT_KEY] ?: "dark")
            25 -> collector.emit((value as Preferences)[AppPreferences.LAST_SYNC_ERROR_KEY])
            else -> collector.emit((value as MatchState).activeTournamentId)
        }
    }
}
