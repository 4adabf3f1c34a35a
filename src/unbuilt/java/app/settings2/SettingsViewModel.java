/*
 * Holds the settings screen's state and its backup actions. The constructor builds a long chain of
 * o3.m0_2 stages, each pairing the previous stage with one more repository flow and a step object.
 * The two step kinds shown in full, TableSizeUpdater and ScoreboardResolutionUpdater, take the
 * accumulated PersistentSettingsState plus the new value and return a copy with one slot set. The
 * chain's end goes with a starting state to y2.b_2.Y0, and the result is joined with the writable
 * uiState to form uiStateFlow. resetState edits uiState directly, while importBackup and
 * exportBackup hand their work to task objects.
 */
package app.settings2;

import android.content.Context;
import android.net.Uri;

import androidx.lifecycle.ViewModel;

import com.mivivex.snooker.data.model.RemoteMappingAction;

import app.datastore.PreferenceFlow;
import app.flow.MappedPreferenceFlow;
import app.repository.SettingsExporter;
import app.repository.SettingsRepository;
import app.repository.SettingsSnapshot;

public final class SettingsViewModel extends ViewModel {
    public Integer pendingKeyCode;
    /**
     * Source of every preference flow the constructor feeds into the chain.
     */
    public final SettingsRepository repository;
    public final SettingsExporter backupRepository;
    public final Context context;
    /**
     * Writable holder of the screen-local ui fields, seeded with SettingsUiState(19647).
     * resetState changes it through a retry loop, and it reaches the final stage through the
     * o3.q0_2 made at the end of the constructor.
     */
    public final o3.j1_2 uiState;
    /**
     * Result of joining settingsState and uiState in the constructor's last step.
     */
    public final o3.q0_2 uiStateFlow;

    public SettingsViewModel(SettingsRepository repository, SettingsExporter backupRepository, Context context) {
        super();
        // Only repository and backupRepository are checked; context is stored unchecked and may be
        // null.
        w2.f_2.j(repository, "repository");
        w2.f_2.j(backupRepository, "backupRepository");
        this.repository = repository;
        this.backupRepository = backupRepository;
        this.context = context;
        uiState = o3.v0_2.b(new SettingsUiState(19647));
        // Each stored setting is folded into the persistent settings state one flow at a time
        SettingsCombiner loadedStep = new SettingsCombiner(10, null);
        // The chain starts from dataLoaded paired with storedSettings, and every later stage takes
        // the stage just built as its first argument. So the order below is the order in which
        // slots are applied, and removing a stage means pointing the next one at the stage before
        // it.
        o3.m0_2 withLoaded = new o3.m0_2(repository.dataLoaded, repository.storedSettings, loadedStep);
        // Arity 3 matches the step's invoke(state, value, continuation); TableSizeUpdater writes
        // the normalized size into the first slot of the copied state.
        TableSizeUpdater tableSizeStep = new TableSizeUpdater(3, null);
        o3.m0_2 withTableSize = new o3.m0_2(withLoaded, repository.snookerTableSize, tableSizeStep);
        // Same shape as the table size step, but it writes the normalized resolution into the
        // second slot.
        ScoreboardResolutionUpdater resolutionStep = new ScoreboardResolutionUpdater(3, null);
        o3.m0_2 withResolution = new o3.m0_2(withTableSize, repository.scoreboardDisplayResolution, resolutionStep);
        // Every SettingsCombiner here gets a different first integer, 0 through 29, and every
        // StateCombiner a different one, 0 through 5. The two updater classes receive 3, their
        // arity.
        SettingsCombiner highContrastStep = new SettingsCombiner(29, null);
        o3.m0_2 withHighContrast = new o3.m0_2(withResolution, repository.highContrastPoolBalls, highContrastStep);
        // Five StateCombiner stages, numbered 0 to 4, take the battery, button label, auto end,
        // auto start and auto switch flows, and then the SettingsCombiner numbering resumes at 0.
        StateCombiner batteryStep = new StateCombiner(0, null);
        o3.m0_2 withBattery = new o3.m0_2(withHighContrast, repository.normalizeBatteryLevel, batteryStep);
        StateCombiner buttonLabelsStep = new StateCombiner(1, null);
        o3.m0_2 withButtonLabels = new o3.m0_2(withBattery, repository.buttonLabelsVisible, buttonLabelsStep);
        StateCombiner autoEndFramesStep = new StateCombiner(2, null);
        o3.m0_2 withAutoEndFrames = new o3.m0_2(withButtonLabels, repository.autoEndFrames, autoEndFramesStep);
        StateCombiner autoStartStep = new StateCombiner(3, null);
        o3.m0_2 withAutoStart = new o3.m0_2(withAutoEndFrames, repository.autoStartNextFrame, autoStartStep);
        StateCombiner autoSwitchStep = new StateCombiner(4, null);
        o3.m0_2 withAutoSwitch = new o3.m0_2(withAutoStart, repository.autoSwitchServe, autoSwitchStep);
        SettingsCombiner ledStep = new SettingsCombiner(0, null);
        o3.m0_2 withLed = new o3.m0_2(withAutoSwitch, repository.ledServeTotalIndicator, ledStep);
        SettingsCombiner soundStep = new SettingsCombiner(1, null);
        o3.m0_2 withSound = new o3.m0_2(withLed, repository.soundSettingsEnabled, soundStep);
        SettingsCombiner resetMatchStep = new SettingsCombiner(2, null);
        o3.m0_2 withResetMatch = new o3.m0_2(withSound, repository.resetMatchButtonEnabled, resetMatchStep);
        SettingsCombiner newMatchStep = new SettingsCombiner(3, null);
        o3.m0_2 withNewMatch = new o3.m0_2(withResetMatch, repository.newMatchButtonEnabled, newMatchStep);
        SettingsCombiner passDeviceStep = new SettingsCombiner(4, null);
        o3.m0_2 withPassDevice = new o3.m0_2(withNewMatch, repository.passDeviceNumberFromIntent, passDeviceStep);
        SettingsCombiner kioskStep = new SettingsCombiner(5, null);
        o3.m0_2 withKiosk = new o3.m0_2(withPassDevice, repository.kioskDeviceNumber, kioskStep);
        SettingsCombiner tabletScoringStep = new SettingsCombiner(6, null);
        o3.m0_2 withTabletScoring = new o3.m0_2(withKiosk, repository.useTabletBluetoothScoring, tabletScoringStep);
        SettingsCombiner autoSizeStep = new SettingsCombiner(7, null);
        o3.m0_2 withAutoSize = new o3.m0_2(withTabletScoring, repository.autoSizeTable, autoSizeStep);
        SettingsCombiner fakeTvStep = new SettingsCombiner(8, null);
        o3.m0_2 withFakeTv = new o3.m0_2(withAutoSize, repository.fakeBtTvService, fakeTvStep);
        // From here each flow is first read into a local, but the stage shape is unchanged.
        // SettingsCombiner number 10 does not recur, since the first stage used it.
        PreferenceFlow btAutoStartFrame = this.repository.btAutoStartFrame;
        SettingsCombiner btAutoStartStep = new SettingsCombiner(9, null);
        o3.m0_2 withBtAutoStart = new o3.m0_2(withFakeTv, btAutoStartFrame, btAutoStartStep);
        PreferenceFlow btAutoSwitchServe = this.repository.btAutoSwitchServe;
        SettingsCombiner btAutoSwitchStep = new SettingsCombiner(11, null);
        o3.m0_2 withBtAutoSwitch = new o3.m0_2(withBtAutoStart, btAutoSwitchServe, btAutoSwitchStep);
        PreferenceFlow btAutoEndFrame = this.repository.btAutoEndFrame;
        SettingsCombiner btAutoEndStep = new SettingsCombiner(12, null);
        o3.m0_2 withBtAutoEnd = new o3.m0_2(withBtAutoSwitch, btAutoEndFrame, btAutoEndStep);
        PreferenceFlow redRequiredDuringWhite = this.repository.redRequiredDuringWhite;
        SettingsCombiner redRequiredStep = new SettingsCombiner(13, null);
        o3.m0_2 withRedRequired = new o3.m0_2(withBtAutoEnd, redRequiredDuringWhite, redRequiredStep);
        PreferenceFlow snookerHandicapAmount = this.repository.snookerHandicapAmount;
        SettingsCombiner handicapStep = new SettingsCombiner(14, null);
        o3.m0_2 withHandicap = new o3.m0_2(withRedRequired, snookerHandicapAmount, handicapStep);
        PreferenceFlow twoPlayerMode = this.repository.twoPlayerMode;
        SettingsCombiner twoPlayerStep = new SettingsCombiner(15, null);
        o3.m0_2 withTwoPlayer = new o3.m0_2(withHandicap, twoPlayerMode, twoPlayerStep);
        PreferenceFlow gameFormat = this.repository.gameFormat;
        SettingsCombiner gameFormatStep = new SettingsCombiner(16, null);
        o3.m0_2 withGameFormat = new o3.m0_2(withTwoPlayer, gameFormat, gameFormatStep);
        PreferenceFlow modeSettings = this.repository.modeSettings;
        SettingsCombiner modeSettingsStep = new SettingsCombiner(17, null);
        o3.m0_2 withModeSettings = new o3.m0_2(withGameFormat, modeSettings, modeSettingsStep);
        PreferenceFlow menuPassword = this.repository.menuPassword;
        SettingsCombiner menuPasswordStep = new SettingsCombiner(18, null);
        o3.m0_2 withMenuPassword = new o3.m0_2(withModeSettings, menuPassword, menuPasswordStep);
        // The key code flows are MappedPreferenceFlow rather than PreferenceFlow but enter the
        // chain the same way. They are numbered 19 to 28 in the order pink, black, error/foul,
        // then the seven keyboard actions.
        MappedPreferenceFlow pinkKeyCode = this.repository.pinkKeyCode;
        SettingsCombiner pinkStep = new SettingsCombiner(19, null);
        o3.m0_2 withPink = new o3.m0_2(withMenuPassword, pinkKeyCode, pinkStep);
        MappedPreferenceFlow blackKeyCode = this.repository.blackKeyCode;
        SettingsCombiner blackStep = new SettingsCombiner(20, null);
        o3.m0_2 withBlack = new o3.m0_2(withPink, blackKeyCode, blackStep);
        MappedPreferenceFlow errorFoulKeyCode = this.repository.errorFoulKeyCode;
        SettingsCombiner errorFoulStep = new SettingsCombiner(21, null);
        o3.m0_2 withErrorFoul = new o3.m0_2(withBlack, errorFoulKeyCode, errorFoulStep);
        MappedPreferenceFlow undoKeyCode = this.repository.keyboardUndoKeyCode;
        SettingsCombiner undoStep = new SettingsCombiner(22, null);
        o3.m0_2 withUndo = new o3.m0_2(withErrorFoul, undoKeyCode, undoStep);
        MappedPreferenceFlow endGameKeyCode = this.repository.keyboardEndGameKeyCode;
        SettingsCombiner endGameStep = new SettingsCombiner(23, null);
        o3.m0_2 withEndGame = new o3.m0_2(withUndo, endGameKeyCode, endGameStep);
        MappedPreferenceFlow nextQueueKeyCode = this.repository.keyboardNextQueueKeyCode;
        SettingsCombiner nextQueueStep = new SettingsCombiner(24, null);
        o3.m0_2 withNextQueue = new o3.m0_2(withEndGame, nextQueueKeyCode, nextQueueStep);
        MappedPreferenceFlow addQueuePlayerKeyCode = this.repository.keyboardAddQueuePlayerKeyCode;
        SettingsCombiner addQueuePlayerStep = new SettingsCombiner(25, null);
        o3.m0_2 withAddQueuePlayer = new o3.m0_2(withNextQueue, addQueuePlayerKeyCode, addQueuePlayerStep);
        MappedPreferenceFlow navigateLeftKeyCode = this.repository.keyboardNavigateLeftKeyCode;
        SettingsCombiner navigateLeftStep = new SettingsCombiner(26, null);
        o3.m0_2 withNavigateLeft = new o3.m0_2(withAddQueuePlayer, navigateLeftKeyCode, navigateLeftStep);
        MappedPreferenceFlow navigateRightKeyCode = this.repository.keyboardNavigateRightKeyCode;
        SettingsCombiner navigateRightStep = new SettingsCombiner(27, null);
        o3.m0_2 withNavigateRight = new o3.m0_2(withNavigateLeft, navigateRightKeyCode, navigateRightStep);
        MappedPreferenceFlow closePopupKeyCode = this.repository.keyboardClosePopupKeyCode;
        SettingsCombiner closePopupStep = new SettingsCombiner(28, null);
        // The last stage adds the close-popup key code. The finished chain, a value derived from
        // this view model, the result of o3.z0_2.a(5000L, 2) and an initial
        // PersistentSettingsState(null, null, null, -1) are passed to y2.b_2.Y0, giving
        // settingsState.
        o3.q0_2 settingsState = y2.b_2.Y0(new o3.m0_2(withNavigateRight, closePopupKeyCode, closePopupStep), l3.c0_2.s(this), o3.z0_2.a(5000L, 2),
                new PersistentSettingsState(null, null, null, -1));
        // uiState is wrapped in an o3.q0_2, the type settingsState already has, so both inputs to
        // the final stage share one type.
        o3.q0_2 readonlyUiState = new o3.q0_2(uiState);
        StateCombiner uiStep = new StateCombiner(5, null);
        // The final StateCombiner, number 5, joins settingsState and uiState. The result is built
        // with the same arguments as settingsState except for its SettingsUiState(32767) seed.
        uiStateFlow = y2.b_2.Y0(new o3.m0_2(settingsState, readonlyUiState, uiStep), l3.c0_2.s(this), o3.z0_2.a(5000L, 2), new SettingsUiState(32767));
    }

    /**
     * Static helper that ignores its view model argument and maps an action to its English label
     * through the switch table; RED has table value 8, so it yields "Red". An action whose table
     * slot is 0 falls to default and throws, and a null action throws on ordinal().
     */
    public static final String actionLabel(SettingsViewModel settingsViewModel, RemoteMappingAction action) {
        String str;
        switch (RemoteMappingSwitchMaps.$SwitchMap$com$mivivex$snooker$data$model$RemoteMappingAction[action.ordinal()]) {
            case 1:
                str = "Undo";
                break;
            case 2:
                str = "End Game";
                break;
            case 3:
                str = "Next Queue Player";
                break;
            case 4:
                str = "Add Queue Player";
                break;
            case 5:
                str = "Navigate Left";
                break;
            case 6:
                str = "Navigate Right";
                break;
            case 7:
                str = "Close Popup";
                break;
            case 8:
                str = "Red";
                break;
            case 9:
                str = "Free Ball";
                break;
            case 10:
                str = "Hide Red";
                break;
            case 11:
                str = "Ball History";
                break;
            case 12:
                str = "Yellow";
                break;
            case 13:
                str = "Green";
                break;
            case 14:
                str = "Brown";
                break;
            case 15:
                str = "Blue";
                break;
            case 16:
                str = "Pink";
                break;
            case 17:
                str = "Black";
                break;
            case 18:
                str = "Error/Foul";
                break;
            default:
                throw new androidx.datastore.preferences.protobuf.k1_2(0);
        }
        return str;
    }

    /**
     * Reads the current value and builds a copy through SettingsUiState.copy$default. It loops
     * until stateFlow.i returns true for the value just read and its copy, and each retry starts
     * from a new read of the current value rather than the first one.
     */
    public final void resetState() {
        o3.j1_2 stateFlow;
        Object obj;
        do {
            stateFlow = uiState;
            obj = stateFlow.getValue();
        } while (!stateFlow.i(obj, SettingsUiState.copy$default((SettingsUiState) obj, null, null, null, null, false, null, null, 31807)));
    }

    /**
     * Returns at once. The import runs inside ImportBackupTask, which receives the uri, the
     * snapshot, this view model and the string, and is handed to w2.f_2.v with a value derived
     * from this view model.
     */
    public final void importBackup(Uri uri, SettingsSnapshot settingsSnapshot, String str) {
        w2.f_2.v(l3.c0_2.s(this), null, 0, new ImportBackupTask(uri, settingsSnapshot, this, str, null), 3);
    }

    /**
     * Mirrors importBackup, with ExportBackupTask receiving the same arguments.
     */
    public final void exportBackup(Uri uri, SettingsSnapshot settingsSnapshot, String str) {
        w2.f_2.v(l3.c0_2.s(this), null, 0, new ExportBackupTask(uri, settingsSnapshot, this, str, null), 3);
    }
}
