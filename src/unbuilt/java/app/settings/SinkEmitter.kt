package app.settings

import androidx.datastore.preferences.core.Preferences
import app.ui.match.MatchState
import com.mivivex.snooker.data.model.ScoreboardDisplayResolution
import com.mivivex.snooker.data.model.SnookerTableSize
import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards one value per upstream element, chosen by caseIndex. Cases 0–25 cast the element to
 * Preferences and any other index casts it to MatchState, so a mismatched element throws
 * ClassCastException.
 */
class SinkEmitter(
    val collector: FlowCollector<Any?>,
    val caseIndex: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (caseIndex) {
            // A missing key emits null. Only cases 15, 16, 18–22 and 24 substitute a default.
            0 -> collector.emit((value as Preferences)[PreferenceKeys.logoUriKey])
            1 -> collector.emit((value as Preferences)[PreferenceKeys.backgroundUriKey])
            2 -> collector.emit((value as Preferences)[PreferenceKeys.remoteUndoKey])
            3 -> collector.emit((value as Preferences)[PreferenceKeys.keyboardRedKey])
            4 -> collector.emit((value as Preferences)[PreferenceKeys.keyboardYellowKey])
            5 -> collector.emit((value as Preferences)[PreferenceKeys.keyboardGreenKey])
            6 -> collector.emit((value as Preferences)[PreferenceKeys.defaultAvatarUriKey])
            7 -> collector.emit((value as Preferences)[PreferenceKeys.keyboardBrownKey])
            8 -> collector.emit((value as Preferences)[PreferenceKeys.keyboardBlueKey])
            9 -> collector.emit((value as Preferences)[PreferenceKeys.keyboardPinkKey])
            10 -> collector.emit((value as Preferences)[PreferenceKeys.keyboardBlackKey])
            11 -> collector.emit((value as Preferences)[PreferenceKeys.keyboardErrorKey])
            12 -> collector.emit((value as Preferences)[PreferenceKeys.keyboardFreeBallKey])
            13 -> collector.emit((value as Preferences)[PreferenceKeys.keyboardHideRedKey])
            14 -> collector.emit((value as Preferences)[PreferenceKeys.keyboardBallHistoryKey])
            15 -> collector.emit((value as Preferences)[PreferenceKeys.tableSizeKey] ?: SnookerTableSize.FT12.rawValue)
            16 -> collector.emit((value as Preferences)[PreferenceKeys.scoreboardDisplayResolutionKey] ?: ScoreboardDisplayResolution.FULL_HD_1080.rawValue)
            17 -> collector.emit((value as Preferences)[PreferenceKeys.lastSyncAtKey])
            // A missing code, or one other than en, fr or ar, emits "en".
            18 -> collector.emit((value as Preferences)[PreferenceKeys.languageCodeKey]?.takeIf { it in listOf("en", "fr", "ar") } ?: "en")
            // Falls back to the cutoff key, then to 06:00, clamped to a minute of the day
            19 -> collector.emit(((value as Preferences)[PreferenceKeys.businessDayStartMinutesKey]
                ?: value[PreferenceKeys.businessDayCutoffMinutesKey]
                ?: (6 * 60))
                .coerceIn(0, 23 * 60 + 59))
            // Same derivation as case 19, so both indices emit the same start minute.
            20 -> collector.emit(((value as Preferences)[PreferenceKeys.businessDayStartMinutesKey]
                ?: value[PreferenceKeys.businessDayCutoffMinutesKey]
                ?: (6 * 60))
                .coerceIn(0, 23 * 60 + 59))
            // With start 360 (06:00) and no end key, the end is (360 + 1439) % 1440 = 359 (05:59).
            // A stored end outside 0..1439 is clamped, e.g. 1500 becomes 1439.
            21 -> {
                val businessDayStart = ((value as Preferences)[PreferenceKeys.businessDayStartMinutesKey]
                    ?: value[PreferenceKeys.businessDayCutoffMinutesKey]
                    ?: (6 * 60))
                    .coerceIn(0, 23 * 60 + 59)
                // Defaults to one minute before the start of the business day
                val businessDayEnd = ((value as Preferences)[PreferenceKeys.businessDayEndMinutesKey]
                    ?: ((businessDayStart + 23 * 60 + 59) % (24 * 60)))
                    .coerceIn(0, 23 * 60 + 59)
                collector.emit(businessDayEnd)
            }
            22 -> collector.emit((value as Preferences)[PreferenceKeys.backgroundStyleKey] ?: "diagonal_stripes")
            23 -> collector.emit((value as Preferences)[PreferenceKeys.lastSyncStatusKey])
            24 -> collector.emit((value as Preferences)[PreferenceKeys.themeVariantKey] ?: "dark")
            25 -> collector.emit((value as Preferences)[PreferenceKeys.lastSyncErrorKey])
            else -> collector.emit((value as MatchState).activeTournamentId)
        }
    }
}
