/*
 * Wraps one AppPreferences: the constructor takes its language, theme and table-size flows once,
 * and each setter normalizes its input where needed, then runs a DataStore edit on the store
 * DataStoreHolder returns for the preferences' context. Every setter returns COROUTINE_SUSPENDED
 * while the edit is suspended and Unit once it has finished, so Java callers must pass a
 * Continuation and later resume it.
 */
package app.repository;

import androidx.datastore.preferences.core.PreferencesKt;
import app.settings.AppPreferences;
import app.settings.DataStoreHolder;
import app.settings.SaveTimeWindowPreferences;
import app.settings.ApplyRemoteMappingLambda;
import app.settings.RemoteMappingPreferenceUpdate;
import com.mivivex.snooker.data.model.RemoteMappingAction;
import app.settings.SetStringPreferenceLambda;
import app.settings.SetThirdStringPreferenceLambda;
import com.mivivex.snooker.data.model.SnookerTableSize;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.Flow;

/**
 * Exposes AppPreferences settings under repository-level names and writes the language,
 * table-size, business-day and key-mapping preferences. The suspend calls of SettingsStore are the
 * ones Kotlin callers use.
 */
public final class SettingsRepository implements SettingsStore {
    public final AppPreferences dataStore;
    /**
     * Set once from dataStore in the constructor; readers share these flow objects instead of
     * fetching new ones.
     */
    public final Flow<String> languageSetting;
    public final Flow<String> tableSizeSetting;
    public final Flow<String> themeSetting;

    public SettingsRepository(AppPreferences dataStore) {
        Intrinsics.checkNotNullParameter(dataStore, "dataStore");
        this.dataStore = dataStore;
        this.languageSetting = dataStore.getLanguageCode();
        this.themeSetting = dataStore.getThemeVariant();
        this.tableSizeSetting = dataStore.getTableSize();
    }

    @Override
    public final Object setLanguage(String str, Continuation continuation) {
        AppPreferences appPreferences = this.dataStore;
        // Unsupported language codes fall back to English.
        if (!kotlin.collections.CollectionsKt.listOf(new String[]{"en", "fr", "ar"}).contains(str)) {
            // Turning a rejected code into null sends it to the same default as a null argument:
            // "fr" is stored as is, while "de" and null both store "en".
            str = null;
        }
        if (str == null) {
            str = "en";
        }
        // edit suspends until the store has applied the SetStringPreferenceLambda update for str.
        Object objO = PreferencesKt.edit(DataStoreHolder.Companion.getDataStore(appPreferences.getContext()), new SetStringPreferenceLambda(str, null), continuation);
        // Passing COROUTINE_SUSPENDED straight back makes the caller suspend too; any finished
        // result is replaced by Unit.
        return objO == CoroutineSingletons.COROUTINE_SUSPENDED ? objO : Unit.INSTANCE;
    }

    @Override
    public final Object setTableSize(String str, Continuation continuation) {
        AppPreferences appPreferences = this.dataStore;
        // Round-trips str through SnookerTableSize.fromRaw, so the value stored is the raw string
        // of the size fromRaw picks, not str itself.
        String rawValue = SnookerTableSize.Companion.fromRaw(str).getRawValue();
        Object objO = PreferencesKt.edit(DataStoreHolder.Companion.getDataStore(appPreferences.getContext()), new SetThirdStringPreferenceLambda(rawValue, null), continuation);
        return objO == CoroutineSingletons.COROUTINE_SUSPENDED ? objO : Unit.INSTANCE;
    }
    @Override
    public final AppPreferences preferences() {
        // Hands out the AppPreferences given to the constructor; no copy is made.
        return this.dataStore;
    }

    /**
     * Stores the business day; SaveTimeWindowPreferences clamps both minutes to the day and also
     * writes the start as the cutoff.
     */
    @Override
    public final Object setBusinessDay(int startMinute, int endMinute, Continuation continuation) {
        Object objO = PreferencesKt.edit(DataStoreHolder.Companion.getDataStore(this.dataStore.getContext()), new SaveTimeWindowPreferences(startMinute, endMinute, null), continuation);
        return objO == CoroutineSingletons.COROUTINE_SUSPENDED ? objO : Unit.INSTANCE;
    }

    // Binds keyCode to the TV-remote key of action (null unbinds it).
    @Override
    public final Object setRemoteMapping(RemoteMappingAction action, Integer keyCode, Continuation continuation) {
        // Follows the same edit-and-return pattern as the other setters, giving
        // ApplyRemoteMappingLambda the action and keyCode unchanged.
        Object objO = PreferencesKt.edit(DataStoreHolder.Companion.getDataStore(this.dataStore.getContext()), new ApplyRemoteMappingLambda(action, keyCode, null), continuation);
        return objO == CoroutineSingletons.COROUTINE_SUSPENDED ? objO : Unit.INSTANCE;
    }

    // Binds keyCode to the keyboard key of action (null unbinds it).
    @Override
    public final Object setKeyboardMapping(RemoteMappingAction action, Integer keyCode, Continuation continuation) {
        // Uses RemoteMappingPreferenceUpdate, a different update lambda from setRemoteMapping's,
        // again with action and keyCode passed unchanged.
        Object objO = PreferencesKt.edit(DataStoreHolder.Companion.getDataStore(this.dataStore.getContext()), new RemoteMappingPreferenceUpdate(action, keyCode, null), continuation);
        return objO == CoroutineSingletons.COROUTINE_SUSPENDED ? objO : Unit.INSTANCE;
    }
}
