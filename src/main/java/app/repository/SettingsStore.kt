/*
 * Lets callers read the current settings once instead of observing them. Each default read takes
 * the first value of the matching AppPreferences flow, suspending until it emits. Implementers
 * supply preferences() and the five setters.
 */
package app.repository

import app.settings.AppPreferences
import com.mivivex.snooker.data.model.RemoteMappingAction
import kotlinx.coroutines.flow.first

/**
 * The suspend side of SettingsRepository: the writes it implements and the one-shot reads of the
 * current values.
 */
interface SettingsStore {
    fun preferences(): AppPreferences

    suspend fun setLanguage(str: String?)

    suspend fun setTableSize(str: String?)

    suspend fun setBusinessDay(startMinute: Int, endMinute: Int)

    suspend fun setRemoteMapping(action: RemoteMappingAction, keyCode: Int?)

    suspend fun setKeyboardMapping(action: RemoteMappingAction, keyCode: Int?)

    /**
     * first() returns the value current at the call and stops collecting, so later changes are not
     * seen.
     */
    suspend fun language(): String = preferences().languageCode.first()

    suspend fun tableSize(): String = preferences().tableSize.first()

    suspend fun businessDayStart(): Int = preferences().businessDayStartMinutes.first()

    suspend fun businessDayEnd(): Int = preferences().businessDayEndMinutes.first()
}
