package app.repository;

import app.datastore.DataSetting;
import app.settings.AppPreferences;
import app.settings.DataStoreHolder;
import app.settings.IndexedDataFlow;
import app.settings.SetStringPreferenceLambda;
import app.settings.SetThirdStringPreferenceLambda;
import com.mivivex.snooker.data.model.SnookerTableSize;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.internal.Intrinsics;

/**
 * Exposes AppPreferences settings under repository-level names and writes the language and
 * table-size preferences. Four fields are renamed: languageSetting, themeSetting, soundSetting and
 * tableSizeSetting.
 */
public final class SettingsRepository {
    public final AppPreferences dataStore;
    public final DataSetting languageSetting;
    public final IndexedDataFlow settingDataA0;
    public final IndexedDataFlow settingDataA1;
    public final IndexedDataFlow settingDataA10;
    public final IndexedDataFlow settingDataA14;
    public final IndexedDataFlow settingDataA15;
    public final IndexedDataFlow settingDataA17;
    public final IndexedDataFlow settingDataA19;
    public final IndexedDataFlow settingDataA2;
    public final IndexedDataFlow settingDataA20;
    public final IndexedDataFlow settingDataA3;
    public final IndexedDataFlow settingDataA4;
    public final IndexedDataFlow settingDataA6;
    public final IndexedDataFlow settingDataA7;
    public final IndexedDataFlow settingDataA8;
    public final IndexedDataFlow settingDataA9;
    public final DataSetting settingFlow10;
    public final DataSetting settingFlow11;
    public final DataSetting settingFlow12;
    public final DataSetting settingFlow14;
    public final DataSetting settingFlow15;
    public final DataSetting settingFlow16;
    public final DataSetting settingFlow17;
    public final DataSetting settingFlow18;
    public final DataSetting settingFlow19;
    public final DataSetting settingFlow20;
    public final DataSetting settingFlow21;
    public final DataSetting settingFlow22;
    public final DataSetting settingFlow23;
    public final DataSetting settingFlow25;
    public final DataSetting settingFlow26;
    public final DataSetting settingFlow27;
    public final DataSetting settingFlow28;
    public final DataSetting settingFlow29;
    public final DataSetting settingFlow4;
    public final DataSetting settingFlow5;
    public final DataSetting settingFlow9;
    public final IndexedDataFlow soundSetting;
    public final DataSetting tableSizeSetting;
    public final IndexedDataFlow themeSetting;

    /**
     * Every field is read once from dataStore here. Later reassignment of a field on
     * AppPreferences is not seen by this repository.
     */
    public SettingsRepository(AppPreferences dataStore) {
        Intrinsics.checkNotNullParameter(dataStore, "dataStore");
        this.dataStore = dataStore;
        // The renamed fields map as follows: language is settingFlow24, theme is settingDataA5,
        // sound is settingDataB25 and table size is settingFlow3.
        this.languageSetting = dataStore.settingFlow24;
        this.themeSetting = dataStore.settingDataA5;
        this.soundSetting = dataStore.settingDataB25;
        this.tableSizeSetting = dataStore.settingFlow3;
        this.settingFlow4 = dataStore.settingFlow4;
        this.settingFlow5 = dataStore.settingFlow5;
        this.settingFlow9 = dataStore.settingFlow9;
        this.settingFlow10 = dataStore.settingFlow10;
        this.settingFlow11 = dataStore.settingFlow11;
        this.settingFlow12 = dataStore.settingFlow12;
        this.settingFlow14 = dataStore.settingFlow14;
        this.settingFlow15 = dataStore.settingFlow15;
        this.settingFlow16 = dataStore.settingFlow16;
        this.settingFlow17 = dataStore.settingFlow17;
        this.settingFlow18 = dataStore.settingFlow18;
        this.settingFlow19 = dataStore.settingFlow19;
        this.settingFlow20 = dataStore.settingFlow20;
        this.settingFlow21 = dataStore.settingFlow21;
        this.settingFlow22 = dataStore.settingFlow22;
        this.settingFlow23 = dataStore.settingFlow23;
        this.settingFlow25 = dataStore.settingFlow25;
        this.settingFlow26 = dataStore.settingFlow26;
        this.settingFlow27 = dataStore.settingFlow27;
        this.settingFlow28 = dataStore.settingFlow28;
        this.settingFlow29 = dataStore.settingFlow29;
        this.settingDataA0 = dataStore.settingDataA0;
        this.settingDataA1 = dataStore.settingDataA1;
        this.settingDataA2 = dataStore.settingDataA2;
        this.settingDataA3 = dataStore.settingDataA3;
        this.settingDataA4 = dataStore.settingDataA4;
        this.settingDataA6 = dataStore.settingDataA6;
        this.settingDataA7 = dataStore.settingDataA7;
        this.settingDataA8 = dataStore.settingDataA8;
        this.settingDataA9 = dataStore.settingDataA9;
        this.settingDataA10 = dataStore.settingDataA10;
        this.settingDataA14 = dataStore.settingDataA14;
        this.settingDataA15 = dataStore.settingDataA15;
        this.settingDataA17 = dataStore.settingDataA17;
        this.settingDataA19 = dataStore.settingDataA19;
        this.settingDataA20 = dataStore.settingDataA20;
    }

    /**
     * Stores a language code, accepting only "en", "fr" and "ar". The match is exact and
     * case-sensitive, so "EN" or "de" is stored as "en".
     */
    public final Object setLanguage(String str, Continuation continuation) {
        AppPreferences appPreferences = this.dataStore;
        // Unsupported language codes fall back to English.
        if (!w0.e_2.E(new String[]{"en", "fr", "ar"}).contains(str)) {
            str = null;
        }
        // Reached both for a rejected code and for a null argument. Both cases end up stored as
        // "en".
        if (str == null) {
            str = "en";
        }
        // The write goes through the DataStore taken from the application context, and the lambda
        // sets the string value.
        Object objO = l3.c0_2.o(DataStoreHolder.getDataStore2(appPreferences.context), new SetStringPreferenceLambda(str, null), continuation);
        // COROUTINE_SUSPENDED is passed through so the caller suspends. Any other result means the
        // write has completed, and Unit is returned.
        return objO == CoroutineSingletons.COROUTINE_SUSPENDED ? objO : Unit.INSTANCE;
    }

    /**
     * Stores the rawValue of the SnookerTableSize that fromRaw maps the input to, not the input
     * string itself.
     */
    public final Object setTableSize(String str, Continuation continuation) {
        AppPreferences appPreferences = this.dataStore;
        String rawValue = SnookerTableSize.Companion.fromRaw(str).getRawValue();
        // Uses a different preference lambda from setLanguage, so this writes a separate string
        // entry.
        Object objO = l3.c0_2.o(DataStoreHolder.getDataStore2(appPreferences.context), new SetThirdStringPreferenceLambda(rawValue, null), continuation);
        return objO == CoroutineSingletons.COROUTINE_SUSPENDED ? objO : Unit.INSTANCE;
    }
}
