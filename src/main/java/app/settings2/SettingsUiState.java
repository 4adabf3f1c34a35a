/*
 * Holds one immutable snapshot of the settings screen. It has five required strings for colors,
 * table size, display resolution and language, nullable key codes per action for a remote and for
 * a keyboard, and the action and device being listened for. It also has assignment and backup
 * messages with their error flags, the last detected key, and a loading flag. The int constructor
 * builds the default snapshot, and the static copy derives a new one from an existing snapshot,
 * replacing a fixed set of later fields under a bit mask while carrying every earlier field over.
 * equals, hashCode and toString walk all fields in declaration order.
 */
package app.settings2;

import com.mivivex.snooker.data.model.RemoteMappingAction;
import com.mivivex.snooker.data.model.ScoreboardDisplayResolution;
import com.mivivex.snooker.data.model.SnookerTableSize;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.jvm.internal.Intrinsics;

/**
 * Every field is public and final, so a change is made by building a new instance through the
 * constructor or copy, never by assignment; code holding an older instance keeps seeing its old
 * values.
 */
public final class SettingsUiState {
    /**
     * Stored as given: nothing here parses or checks its form, only that it is not null. The
     * default constructor starts it empty.
     */
    @NotNull
    public final String primaryColorHex;
    /**
     * Like primaryColorHex, any non-null string is accepted, and the default instance leaves it
     * empty.
     */
    @NotNull
    public final String accentColorHex;
    /**
     * The default instance fills this with SnookerTableSize.FT12.getRawValue(), so the field holds
     * a raw value string rather than the SnookerTableSize itself; copy always carries it over
     * unchanged.
     */
    @NotNull
    public final String tableSize;
    /**
     * Holds a ScoreboardDisplayResolution raw value string, FULL_HD_1080 in the default instance;
     * copy always carries it over unchanged.
     */
    @NotNull
    public final String scoreboardDisplayResolution;
    /**
     * Defaults to "en"; copy never replaces it, so changing the language means calling the main
     * constructor.
     */
    @NotNull
    public final String languageCode;
    /**
     * The remote key codes run from here through remoteErrorKeyCode. Every one is null in the
     * default instance, and copy takes each straight from the source state with no mask bit.
     */
    @Nullable
    public final Integer remoteUndoKeyCode;
    @Nullable
    public final Integer remoteEndGameKeyCode;
    @Nullable
    public final Integer remoteNextQueueKeyCode;
    @Nullable
    public final Integer remoteAddQueuePlayerKeyCode;
    @Nullable
    public final Integer remoteRedKeyCode;
    @Nullable
    public final Integer remoteFreeBallKeyCode;
    @Nullable
    public final Integer remoteHideRedKeyCode;
    @Nullable
    public final Integer remoteBallHistoryKeyCode;
    @Nullable
    public final Integer remoteYellowKeyCode;
    @Nullable
    public final Integer remoteGreenKeyCode;
    @Nullable
    public final Integer remoteBrownKeyCode;
    @Nullable
    public final Integer remoteBlueKeyCode;
    @Nullable
    public final Integer remotePinkKeyCode;
    @Nullable
    public final Integer remoteBlackKeyCode;
    @Nullable
    public final Integer remoteErrorKeyCode;
    /**
     * Keyboard codes from here to keyboardYellowKeyCode are carried over by copy unchanged; the
     * six after yellow are the only key codes a copy can clear.
     */
    @Nullable
    public final Integer keyboardUndoKeyCode;
    @Nullable
    public final Integer keyboardEndGameKeyCode;
    @Nullable
    public final Integer keyboardNextQueueKeyCode;
    @Nullable
    public final Integer keyboardAddQueuePlayerKeyCode;
    @Nullable
    public final Integer keyboardNavigateLeftKeyCode;
    @Nullable
    public final Integer keyboardNavigateRightKeyCode;
    @Nullable
    public final Integer keyboardClosePopupKeyCode;
    @Nullable
    public final Integer keyboardRedKeyCode;
    @Nullable
    public final Integer keyboardFreeBallKeyCode;
    @Nullable
    public final Integer keyboardHideRedKeyCode;
    @Nullable
    public final Integer keyboardBallHistoryKeyCode;
    @Nullable
    public final Integer keyboardYellowKeyCode;
    /**
     * Mask bits 1, 2, 4, 8, 16 and 32 in copy guard green, brown, blue, pink, black and error in
     * that order; copy has no argument for any of them, so a clear bit can only null the value,
     * never set a new code.
     */
    @Nullable
    public final Integer keyboardGreenKeyCode;
    @Nullable
    public final Integer keyboardBrownKeyCode;
    @Nullable
    public final Integer keyboardBlueKeyCode;
    @Nullable
    public final Integer keyboardPinkKeyCode;
    @Nullable
    public final Integer keyboardBlackKeyCode;
    @Nullable
    public final Integer keyboardErrorKeyCode;
    /**
     * The action waiting for a key; copy keeps it under mask bit 64 and otherwise takes the action
     * argument, which may be null.
     */
    @Nullable
    public final RemoteMappingAction listeningAction;
    /**
     * Mask bit 128 in copy keeps it; otherwise the device argument replaces it, null included.
     */
    @Nullable
    public final InputMode2 listeningDevice;
    /**
     * Bit 256 keeps it in copy; otherwise the assignment argument replaces it.
     */
    @Nullable
    public final String assignmentMessage;
    /**
     * Copy has no argument for this flag, so a copy can keep a true value under bit 512 but can
     * never set one; only the main constructor can make it true.
     */
    public final boolean isAssignmentError;
    /**
     * Bit 1024 keeps it in copy; otherwise the backup argument replaces it.
     */
    @Nullable
    public final String backupMessage;
    /**
     * Unlike isAssignmentError, copy can set this one: with bit 2048 clear it takes the
     * backupError argument.
     */
    public final boolean isBackupError;
    /**
     * Bit 4096 keeps it in copy; otherwise keyCode replaces it.
     */
    @Nullable
    public final Integer lastDetectedKeyCode;
    /**
     * Bit 8192 keeps it in copy; otherwise keyName replaces it, independently of
     * lastDetectedKeyCode.
     */
    @Nullable
    public final String lastDetectedKeyName;
    /**
     * Bit 16384 governs this flag in two places. In the one-int constructor a set bit makes it
     * true. In copy a set bit keeps the old value and a clear bit forces false.
     */
    public final boolean isLoading;

    /**
     * Takes every field in declaration order. equals, hashCode, toString, copy and the one-int
     * constructor all list the fields in that same order, so adding or moving a field means
     * updating each of them. Many neighbours share a type, so a shifted positional argument would
     * land in the wrong field without a compile error.
     */
    public SettingsUiState(@NotNull String primaryColorHex, @NotNull String accentColorHex, @NotNull String tableSize, @NotNull String scoreboardDisplayResolution, @NotNull String languageCode, @Nullable Integer remoteUndoKeyCode, @Nullable Integer remoteEndGameKeyCode, @Nullable Integer remoteNextQueueKeyCode, @Nullable Integer remoteAddQueuePlayerKeyCode, @Nullable Integer remoteRedKeyCode, @Nullable Integer remoteFreeBallKeyCode, @Nullable Integer remoteHideRedKeyCode, @Nullable Integer remoteBallHistoryKeyCode, @Nullable Integer remoteYellowKeyCode, @Nullable Integer remoteGreenKeyCode, @Nullable Integer remoteBrownKeyCode, @Nullable Integer remoteBlueKeyCode, @Nullable Integer remotePinkKeyCode, @Nullable Integer remoteBlackKeyCode, @Nullable Integer remoteErrorKeyCode, @Nullable Integer keyboardUndoKeyCode, @Nullable Integer keyboardEndGameKeyCode, @Nullable Integer keyboardNextQueueKeyCode, @Nullable Integer keyboardAddQueuePlayerKeyCode, @Nullable Integer keyboardNavigateLeftKeyCode, @Nullable Integer keyboardNavigateRightKeyCode, @Nullable Integer keyboardClosePopupKeyCode, @Nullable Integer keyboardRedKeyCode, @Nullable Integer keyboardFreeBallKeyCode, @Nullable Integer keyboardHideRedKeyCode, @Nullable Integer keyboardBallHistoryKeyCode, @Nullable Integer keyboardYellowKeyCode, @Nullable Integer keyboardGreenKeyCode, @Nullable Integer keyboardBrownKeyCode, @Nullable Integer keyboardBlueKeyCode, @Nullable Integer keyboardPinkKeyCode, @Nullable Integer keyboardBlackKeyCode, @Nullable Integer keyboardErrorKeyCode, @Nullable RemoteMappingAction listeningAction, @Nullable InputMode2 listeningDevice, @Nullable String assignmentMessage, boolean isAssignmentError, @Nullable String backupMessage, boolean isBackupError, @Nullable Integer lastDetectedKeyCode, @Nullable String lastDetectedKeyName, boolean isLoading) {
        // Only the five @NotNull strings pass through Intrinsics.checkNotNullParameter. Every
        // nullable field is stored as given.
        Intrinsics.checkNotNullParameter(primaryColorHex, "primaryColorHex");
        Intrinsics.checkNotNullParameter(accentColorHex, "accentColorHex");
        Intrinsics.checkNotNullParameter(tableSize, "tableSize");
        Intrinsics.checkNotNullParameter(scoreboardDisplayResolution, "scoreboardDisplayResolution");
        Intrinsics.checkNotNullParameter(languageCode, "languageCode");
        // From here each argument is stored as is: no key code is range-checked, and nothing stops
        // two actions from holding the same code.
        this.primaryColorHex = primaryColorHex;
        this.accentColorHex = accentColorHex;
        this.tableSize = tableSize;
        this.scoreboardDisplayResolution = scoreboardDisplayResolution;
        this.languageCode = languageCode;
        this.remoteUndoKeyCode = remoteUndoKeyCode;
        this.remoteEndGameKeyCode = remoteEndGameKeyCode;
        this.remoteNextQueueKeyCode = remoteNextQueueKeyCode;
        this.remoteAddQueuePlayerKeyCode = remoteAddQueuePlayerKeyCode;
        this.remoteRedKeyCode = remoteRedKeyCode;
        this.remoteFreeBallKeyCode = remoteFreeBallKeyCode;
        this.remoteHideRedKeyCode = remoteHideRedKeyCode;
        this.remoteBallHistoryKeyCode = remoteBallHistoryKeyCode;
        this.remoteYellowKeyCode = remoteYellowKeyCode;
        this.remoteGreenKeyCode = remoteGreenKeyCode;
        this.remoteBrownKeyCode = remoteBrownKeyCode;
        this.remoteBlueKeyCode = remoteBlueKeyCode;
        this.remotePinkKeyCode = remotePinkKeyCode;
        this.remoteBlackKeyCode = remoteBlackKeyCode;
        this.remoteErrorKeyCode = remoteErrorKeyCode;
        this.keyboardUndoKeyCode = keyboardUndoKeyCode;
        this.keyboardEndGameKeyCode = keyboardEndGameKeyCode;
        this.keyboardNextQueueKeyCode = keyboardNextQueueKeyCode;
        this.keyboardAddQueuePlayerKeyCode = keyboardAddQueuePlayerKeyCode;
        this.keyboardNavigateLeftKeyCode = keyboardNavigateLeftKeyCode;
        this.keyboardNavigateRightKeyCode = keyboardNavigateRightKeyCode;
        this.keyboardClosePopupKeyCode = keyboardClosePopupKeyCode;
        this.keyboardRedKeyCode = keyboardRedKeyCode;
        this.keyboardFreeBallKeyCode = keyboardFreeBallKeyCode;
        this.keyboardHideRedKeyCode = keyboardHideRedKeyCode;
        this.keyboardBallHistoryKeyCode = keyboardBallHistoryKeyCode;
        this.keyboardYellowKeyCode = keyboardYellowKeyCode;
        this.keyboardGreenKeyCode = keyboardGreenKeyCode;
        this.keyboardBrownKeyCode = keyboardBrownKeyCode;
        this.keyboardBlueKeyCode = keyboardBlueKeyCode;
        this.keyboardPinkKeyCode = keyboardPinkKeyCode;
        this.keyboardBlackKeyCode = keyboardBlackKeyCode;
        this.keyboardErrorKeyCode = keyboardErrorKeyCode;
        this.listeningAction = listeningAction;
        this.listeningDevice = listeningDevice;
        this.assignmentMessage = assignmentMessage;
        this.isAssignmentError = isAssignmentError;
        this.backupMessage = backupMessage;
        this.isBackupError = isBackupError;
        this.lastDetectedKeyCode = lastDetectedKeyCode;
        this.lastDetectedKeyName = lastDetectedKeyName;
        this.isLoading = isLoading;
    }

    @Override
    public final boolean equals(@Nullable Object other) {
        // The same instance returns true at once, without walking the fields.
        if (this == other) {
            return true;
        }
        // instanceof is false for null, so equals(null) returns false here.
        if (!(other instanceof SettingsUiState)) {
            return false;
        }
        SettingsUiState settingsUiState = (SettingsUiState) other;
        // listeningAction and listeningDevice are compared with != (same instance), and so are the
        // booleans. Every other field goes through Intrinsics.areEqual.
        if (!Intrinsics.areEqual(this.primaryColorHex, settingsUiState.primaryColorHex) || !Intrinsics.areEqual(this.accentColorHex, settingsUiState.accentColorHex) || !Intrinsics.areEqual(this.tableSize, settingsUiState.tableSize) || !Intrinsics.areEqual(this.scoreboardDisplayResolution, settingsUiState.scoreboardDisplayResolution) || !Intrinsics.areEqual(this.languageCode, settingsUiState.languageCode) || !Intrinsics.areEqual(this.remoteUndoKeyCode, settingsUiState.remoteUndoKeyCode) || !Intrinsics.areEqual(this.remoteEndGameKeyCode, settingsUiState.remoteEndGameKeyCode) || !Intrinsics.areEqual(this.remoteNextQueueKeyCode, settingsUiState.remoteNextQueueKeyCode) || !Intrinsics.areEqual(this.remoteAddQueuePlayerKeyCode, settingsUiState.remoteAddQueuePlayerKeyCode) || !Intrinsics.areEqual(this.remoteRedKeyCode, settingsUiState.remoteRedKeyCode) || !Intrinsics.areEqual(this.remoteFreeBallKeyCode, settingsUiState.remoteFreeBallKeyCode) || !Intrinsics.areEqual(this.remoteHideRedKeyCode, settingsUiState.remoteHideRedKeyCode) || !Intrinsics.areEqual(this.remoteBallHistoryKeyCode, settingsUiState.remoteBallHistoryKeyCode) || !Intrinsics.areEqual(this.remoteYellowKeyCode, settingsUiState.remoteYellowKeyCode) || !Intrinsics.areEqual(this.remoteGreenKeyCode, settingsUiState.remoteGreenKeyCode) || !Intrinsics.areEqual(this.remoteBrownKeyCode, settingsUiState.remoteBrownKeyCode) || !Intrinsics.areEqual(this.remoteBlueKeyCode, settingsUiState.remoteBlueKeyCode) || !Intrinsics.areEqual(this.remotePinkKeyCode, settingsUiState.remotePinkKeyCode) || !Intrinsics.areEqual(this.remoteBlackKeyCode, settingsUiState.remoteBlackKeyCode) || !Intrinsics.areEqual(this.remoteErrorKeyCode, settingsUiState.remoteErrorKeyCode) || !Intrinsics.areEqual(this.keyboardUndoKeyCode, settingsUiState.keyboardUndoKeyCode) || !Intrinsics.areEqual(this.keyboardEndGameKeyCode, settingsUiState.keyboardEndGameKeyCode) || !Intrinsics.areEqual(this.keyboardNextQueueKeyCode, settingsUiState.keyboardNextQueueKeyCode) || !Intrinsics.areEqual(this.keyboardAddQueuePlayerKeyCode, settingsUiState.keyboardAddQueuePlayerKeyCode) || !Intrinsics.areEqual(this.keyboardNavigateLeftKeyCode, settingsUiState.keyboardNavigateLeftKeyCode) || !Intrinsics.areEqual(this.keyboardNavigateRightKeyCode, settingsUiState.keyboardNavigateRightKeyCode) || !Intrinsics.areEqual(this.keyboardClosePopupKeyCode, settingsUiState.keyboardClosePopupKeyCode) || !Intrinsics.areEqual(this.keyboardRedKeyCode, settingsUiState.keyboardRedKeyCode) || !Intrinsics.areEqual(this.keyboardFreeBallKeyCode, settingsUiState.keyboardFreeBallKeyCode) || !Intrinsics.areEqual(this.keyboardHideRedKeyCode, settingsUiState.keyboardHideRedKeyCode) || !Intrinsics.areEqual(this.keyboardBallHistoryKeyCode, settingsUiState.keyboardBallHistoryKeyCode) || !Intrinsics.areEqual(this.keyboardYellowKeyCode, settingsUiState.keyboardYellowKeyCode) || !Intrinsics.areEqual(this.keyboardGreenKeyCode, settingsUiState.keyboardGreenKeyCode) || !Intrinsics.areEqual(this.keyboardBrownKeyCode, settingsUiState.keyboardBrownKeyCode) || !Intrinsics.areEqual(this.keyboardBlueKeyCode, settingsUiState.keyboardBlueKeyCode) || !Intrinsics.areEqual(this.keyboardPinkKeyCode, settingsUiState.keyboardPinkKeyCode) || !Intrinsics.areEqual(this.keyboardBlackKeyCode, settingsUiState.keyboardBlackKeyCode) || !Intrinsics.areEqual(this.keyboardErrorKeyCode, settingsUiState.keyboardErrorKeyCode) || this.listeningAction != settingsUiState.listeningAction || this.listeningDevice != settingsUiState.listeningDevice || !Intrinsics.areEqual(this.assignmentMessage, settingsUiState.assignmentMessage) || this.isAssignmentError != settingsUiState.isAssignmentError || !Intrinsics.areEqual(this.backupMessage, settingsUiState.backupMessage) || this.isBackupError != settingsUiState.isBackupError || !Intrinsics.areEqual(this.lastDetectedKeyCode, settingsUiState.lastDetectedKeyCode) || !Intrinsics.areEqual(this.lastDetectedKeyName, settingsUiState.lastDetectedKeyName) || this.isLoading != settingsUiState.isLoading) {
            // The chain stops at the first differing field. Integer key codes compare by value
            // through Intrinsics.areEqual, so two separate Integer objects holding 66 are equal,
            // and two nulls are equal too.
            return false;
        }
        // Reached only when all fields match, which keeps equals consistent with hashCode, since
        // that is built from the same fields.
        return true;
    }

    @Override
    public final int hashCode() {
        // Each step adds one field's hash to the running total and multiplies by 31, wrapping
        // silently on int overflow; for a primaryColorHex whose hash is 2, the start is 62.
        int result = this.primaryColorHex.hashCode() * 31;
        // The remaining @NotNull strings are folded in the same way, without the null test used
        // below.
        result = (result + this.accentColorHex.hashCode()) * 31;
        result = (result + this.tableSize.hashCode()) * 31;
        result = (result + this.scoreboardDisplayResolution.hashCode()) * 31;
        result = (result + this.languageCode.hashCode()) * 31;
        // A null key code adds 0, so the step reduces to result * 31; an Integer adds its own int
        // value, so a code of 66 adds 66 before the multiply.
        result = (result + (this.remoteUndoKeyCode == null ? 0 : this.remoteUndoKeyCode.hashCode())) * 31;
        result = (result + (this.remoteEndGameKeyCode == null ? 0 : this.remoteEndGameKeyCode.hashCode())) * 31;
        result = (result + (this.remoteNextQueueKeyCode == null ? 0 : this.remoteNextQueueKeyCode.hashCode())) * 31;
        result = (result + (this.remoteAddQueuePlayerKeyCode == null ? 0 : this.remoteAddQueuePlayerKeyCode.hashCode())) * 31;
        result = (result + (this.remoteRedKeyCode == null ? 0 : this.remoteRedKeyCode.hashCode())) * 31;
        result = (result + (this.remoteFreeBallKeyCode == null ? 0 : this.remoteFreeBallKeyCode.hashCode())) * 31;
        result = (result + (this.remoteHideRedKeyCode == null ? 0 : this.remoteHideRedKeyCode.hashCode())) * 31;
        result = (result + (this.remoteBallHistoryKeyCode == null ? 0 : this.remoteBallHistoryKeyCode.hashCode())) * 31;
        result = (result + (this.remoteYellowKeyCode == null ? 0 : this.remoteYellowKeyCode.hashCode())) * 31;
        result = (result + (this.remoteGreenKeyCode == null ? 0 : this.remoteGreenKeyCode.hashCode())) * 31;
        result = (result + (this.remoteBrownKeyCode == null ? 0 : this.remoteBrownKeyCode.hashCode())) * 31;
        result = (result + (this.remoteBlueKeyCode == null ? 0 : this.remoteBlueKeyCode.hashCode())) * 31;
        result = (result + (this.remotePinkKeyCode == null ? 0 : this.remotePinkKeyCode.hashCode())) * 31;
        result = (result + (this.remoteBlackKeyCode == null ? 0 : this.remoteBlackKeyCode.hashCode())) * 31;
        result = (result + (this.remoteErrorKeyCode == null ? 0 : this.remoteErrorKeyCode.hashCode())) * 31;
        result = (result + (this.keyboardUndoKeyCode == null ? 0 : this.keyboardUndoKeyCode.hashCode())) * 31;
        result = (result + (this.keyboardEndGameKeyCode == null ? 0 : this.keyboardEndGameKeyCode.hashCode())) * 31;
        result = (result + (this.keyboardNextQueueKeyCode == null ? 0 : this.keyboardNextQueueKeyCode.hashCode())) * 31;
        result = (result + (this.keyboardAddQueuePlayerKeyCode == null ? 0 : this.keyboardAddQueuePlayerKeyCode.hashCode())) * 31;
        result = (result + (this.keyboardNavigateLeftKeyCode == null ? 0 : this.keyboardNavigateLeftKeyCode.hashCode())) * 31;
        result = (result + (this.keyboardNavigateRightKeyCode == null ? 0 : this.keyboardNavigateRightKeyCode.hashCode())) * 31;
        result = (result + (this.keyboardClosePopupKeyCode == null ? 0 : this.keyboardClosePopupKeyCode.hashCode())) * 31;
        result = (result + (this.keyboardRedKeyCode == null ? 0 : this.keyboardRedKeyCode.hashCode())) * 31;
        result = (result + (this.keyboardFreeBallKeyCode == null ? 0 : this.keyboardFreeBallKeyCode.hashCode())) * 31;
        result = (result + (this.keyboardHideRedKeyCode == null ? 0 : this.keyboardHideRedKeyCode.hashCode())) * 31;
        result = (result + (this.keyboardBallHistoryKeyCode == null ? 0 : this.keyboardBallHistoryKeyCode.hashCode())) * 31;
        result = (result + (this.keyboardYellowKeyCode == null ? 0 : this.keyboardYellowKeyCode.hashCode())) * 31;
        result = (result + (this.keyboardGreenKeyCode == null ? 0 : this.keyboardGreenKeyCode.hashCode())) * 31;
        result = (result + (this.keyboardBrownKeyCode == null ? 0 : this.keyboardBrownKeyCode.hashCode())) * 31;
        result = (result + (this.keyboardBlueKeyCode == null ? 0 : this.keyboardBlueKeyCode.hashCode())) * 31;
        result = (result + (this.keyboardPinkKeyCode == null ? 0 : this.keyboardPinkKeyCode.hashCode())) * 31;
        result = (result + (this.keyboardBlackKeyCode == null ? 0 : this.keyboardBlackKeyCode.hashCode())) * 31;
        result = (result + (this.keyboardErrorKeyCode == null ? 0 : this.keyboardErrorKeyCode.hashCode())) * 31;
        // equals compares these two by reference, so two equal states hold the very same objects
        // and their hashes always match.
        result = (result + (this.listeningAction == null ? 0 : this.listeningAction.hashCode())) * 31;
        result = (result + (this.listeningDevice == null ? 0 : this.listeningDevice.hashCode())) * 31;
        // Two fields go into one statement. The message hash is added and the total is multiplied
        // by 31. The flag then adds 1231 when true or 1237 when false, the same values as
        // Boolean.hashCode, before the next multiply.
        result = ((result + (this.assignmentMessage == null ? 0 : this.assignmentMessage.hashCode())) * 31 + (this.isAssignmentError ? 1231 : 1237)) * 31;
        result = ((result + (this.backupMessage == null ? 0 : this.backupMessage.hashCode())) * 31 + (this.isBackupError ? 1231 : 1237)) * 31;
        result = (result + (this.lastDetectedKeyCode == null ? 0 : this.lastDetectedKeyCode.hashCode())) * 31;
        // The last field is added without a trailing multiply: with lastDetectedKeyName null and
        // isLoading false, the return is result * 31 + 1237.
        return (result + (this.lastDetectedKeyName == null ? 0 : this.lastDetectedKeyName.hashCode())) * 31 + (this.isLoading ? 1231 : 1237);
    }

    @Override
    @NotNull
    public final String toString() {
        // Equal states give the same text, naming each field in declaration order inside
        // SettingsUiState(...).
        StringBuilder builder = new StringBuilder("SettingsUiState(primaryColorHex=");
        builder.append(this.primaryColorHex);
        builder.append(", accentColorHex=").append(this.accentColorHex);
        builder.append(", tableSize=").append(this.tableSize);
        builder.append(", scoreboardDisplayResolution=").append(this.scoreboardDisplayResolution);
        builder.append(", languageCode=").append(this.languageCode);
        // StringBuilder.append on a null Integer writes the text null, so an unset key code shows
        // as =null instead of failing.
        builder.append(", remoteUndoKeyCode=").append(this.remoteUndoKeyCode);
        builder.append(", remoteEndGameKeyCode=").append(this.remoteEndGameKeyCode);
        builder.append(", remoteNextQueueKeyCode=").append(this.remoteNextQueueKeyCode);
        builder.append(", remoteAddQueuePlayerKeyCode=").append(this.remoteAddQueuePlayerKeyCode);
        builder.append(", remoteRedKeyCode=").append(this.remoteRedKeyCode);
        builder.append(", remoteFreeBallKeyCode=").append(this.remoteFreeBallKeyCode);
        builder.append(", remoteHideRedKeyCode=").append(this.remoteHideRedKeyCode);
        builder.append(", remoteBallHistoryKeyCode=").append(this.remoteBallHistoryKeyCode);
        builder.append(", remoteYellowKeyCode=").append(this.remoteYellowKeyCode);
        builder.append(", remoteGreenKeyCode=").append(this.remoteGreenKeyCode);
        builder.append(", remoteBrownKeyCode=").append(this.remoteBrownKeyCode);
        builder.append(", remoteBlueKeyCode=").append(this.remoteBlueKeyCode);
        builder.append(", remotePinkKeyCode=").append(this.remotePinkKeyCode);
        builder.append(", remoteBlackKeyCode=").append(this.remoteBlackKeyCode);
        builder.append(", remoteErrorKeyCode=").append(this.remoteErrorKeyCode);
        builder.append(", keyboardUndoKeyCode=").append(this.keyboardUndoKeyCode);
        builder.append(", keyboardEndGameKeyCode=").append(this.keyboardEndGameKeyCode);
        builder.append(", keyboardNextQueueKeyCode=").append(this.keyboardNextQueueKeyCode);
        builder.append(", keyboardAddQueuePlayerKeyCode=").append(this.keyboardAddQueuePlayerKeyCode);
        builder.append(", keyboardNavigateLeftKeyCode=").append(this.keyboardNavigateLeftKeyCode);
        builder.append(", keyboardNavigateRightKeyCode=").append(this.keyboardNavigateRightKeyCode);
        builder.append(", keyboardClosePopupKeyCode=").append(this.keyboardClosePopupKeyCode);
        builder.append(", keyboardRedKeyCode=").append(this.keyboardRedKeyCode);
        builder.append(", keyboardFreeBallKeyCode=").append(this.keyboardFreeBallKeyCode);
        builder.append(", keyboardHideRedKeyCode=").append(this.keyboardHideRedKeyCode);
        builder.append(", keyboardBallHistoryKeyCode=").append(this.keyboardBallHistoryKeyCode);
        builder.append(", keyboardYellowKeyCode=").append(this.keyboardYellowKeyCode);
        builder.append(", keyboardGreenKeyCode=").append(this.keyboardGreenKeyCode);
        builder.append(", keyboardBrownKeyCode=").append(this.keyboardBrownKeyCode);
        builder.append(", keyboardBlueKeyCode=").append(this.keyboardBlueKeyCode);
        builder.append(", keyboardPinkKeyCode=").append(this.keyboardPinkKeyCode);
        builder.append(", keyboardBlackKeyCode=").append(this.keyboardBlackKeyCode);
        builder.append(", keyboardErrorKeyCode=").append(this.keyboardErrorKeyCode);
        // Appended through the object's own toString, or as the text null when the field is null.
        builder.append(", listeningAction=").append(this.listeningAction);
        builder.append(", listeningDevice=").append(this.listeningDevice);
        builder.append(", assignmentMessage=").append(this.assignmentMessage);
        builder.append(", isAssignmentError=").append(this.isAssignmentError);
        builder.append(", backupMessage=").append(this.backupMessage);
        builder.append(", isBackupError=").append(this.isBackupError);
        builder.append(", lastDetectedKeyCode=").append(this.lastDetectedKeyCode);
        builder.append(", lastDetectedKeyName=").append(this.lastDetectedKeyName);
        builder.append(", isLoading=").append(this.isLoading);
        builder.append(")");
        return builder.toString();
    }

    // Copies the state; a set mask bit keeps the current value, a clear one takes the argument
    // (null or false for the keyboard green..error codes, isAssignmentError and isLoading).
    public static SettingsUiState copy(SettingsUiState state, RemoteMappingAction action, InputMode2 device, String assignment, String backup, boolean backupError, Integer keyCode, String keyName, int mask) {
        // These nine locals depend on mask bits 64 through 16384 and are filled in the if blocks
        // below, each branch assigning one exactly once.
        RemoteMappingAction listeningAction;
        InputMode2 listeningDevice;
        String assignmentMessage;
        boolean isAssignmentError;
        String backupMessage;
        boolean isBackupError;
        Integer lastDetectedKeyCode;
        String lastDetectedKeyName;
        boolean isLoading;
        // Everything from primaryColorHex to keyboardYellowKeyCode is read from state with no mask
        // test. So copy cannot change the colors, table size, resolution or language, any remote
        // code, or the keyboard codes before green.
        String primaryColorHex = state.primaryColorHex;
        String accentColorHex = state.accentColorHex;
        String tableSize = state.tableSize;
        String scoreboardDisplayResolution = state.scoreboardDisplayResolution;
        String languageCode = state.languageCode;
        Integer remoteUndoKeyCode = state.remoteUndoKeyCode;
        Integer remoteEndGameKeyCode = state.remoteEndGameKeyCode;
        Integer remoteNextQueueKeyCode = state.remoteNextQueueKeyCode;
        Integer remoteAddQueuePlayerKeyCode = state.remoteAddQueuePlayerKeyCode;
        Integer remoteRedKeyCode = state.remoteRedKeyCode;
        Integer remoteFreeBallKeyCode = state.remoteFreeBallKeyCode;
        Integer remoteHideRedKeyCode = state.remoteHideRedKeyCode;
        Integer remoteBallHistoryKeyCode = state.remoteBallHistoryKeyCode;
        Integer remoteYellowKeyCode = state.remoteYellowKeyCode;
        Integer remoteGreenKeyCode = state.remoteGreenKeyCode;
        Integer remoteBrownKeyCode = state.remoteBrownKeyCode;
        Integer remoteBlueKeyCode = state.remoteBlueKeyCode;
        Integer remotePinkKeyCode = state.remotePinkKeyCode;
        Integer remoteBlackKeyCode = state.remoteBlackKeyCode;
        Integer remoteErrorKeyCode = state.remoteErrorKeyCode;
        Integer keyboardUndoKeyCode = state.keyboardUndoKeyCode;
        Integer keyboardEndGameKeyCode = state.keyboardEndGameKeyCode;
        Integer keyboardNextQueueKeyCode = state.keyboardNextQueueKeyCode;
        Integer keyboardAddQueuePlayerKeyCode = state.keyboardAddQueuePlayerKeyCode;
        Integer keyboardNavigateLeftKeyCode = state.keyboardNavigateLeftKeyCode;
        Integer keyboardNavigateRightKeyCode = state.keyboardNavigateRightKeyCode;
        Integer keyboardClosePopupKeyCode = state.keyboardClosePopupKeyCode;
        Integer keyboardRedKeyCode = state.keyboardRedKeyCode;
        Integer keyboardFreeBallKeyCode = state.keyboardFreeBallKeyCode;
        Integer keyboardHideRedKeyCode = state.keyboardHideRedKeyCode;
        Integer keyboardBallHistoryKeyCode = state.keyboardBallHistoryKeyCode;
        Integer keyboardYellowKeyCode = state.keyboardYellowKeyCode;
        // Green through error use the low six bits: with mask 5 (1 + 4), green and blue are kept,
        // and brown, pink, black and error become null.
        Integer keyboardGreenKeyCode = (mask & 1) != 0 ? state.keyboardGreenKeyCode : null;
        Integer keyboardBrownKeyCode = (mask & 2) != 0 ? state.keyboardBrownKeyCode : null;
        Integer keyboardBlueKeyCode = (mask & 4) != 0 ? state.keyboardBlueKeyCode : null;
        Integer keyboardPinkKeyCode = (mask & 8) != 0 ? state.keyboardPinkKeyCode : null;
        Integer keyboardBlackKeyCode = (mask & 16) != 0 ? state.keyboardBlackKeyCode : null;
        Integer keyboardErrorKeyCode = (mask & 32) != 0 ? state.keyboardErrorKeyCode : null;
        // From here each bit chooses between the state and an argument. Mask 32767 sets every bit
        // from 1 to 16384, so all values come from state and the result equals state. Mask 0 nulls
        // the six keyboard codes, takes every argument, and leaves isAssignmentError and isLoading
        // false.
        if ((mask & 64) != 0) {
            listeningAction = state.listeningAction;
        } else {
            listeningAction = action;
        }
        if ((mask & 128) != 0) {
            listeningDevice = state.listeningDevice;
        } else {
            listeningDevice = device;
        }
        // With this bit clear and assignment null, any earlier message is erased in the copy.
        if ((mask & 256) != 0) {
            assignmentMessage = state.assignmentMessage;
        } else {
            assignmentMessage = assignment;
        }
        if ((mask & 512) != 0) {
            isAssignmentError = state.isAssignmentError;
        } else {
            isAssignmentError = false;
        }
        if ((mask & 1024) != 0) {
            backupMessage = state.backupMessage;
        } else {
            // Same rule as the assignment message: clearing bit 1024 with a null backup argument
            // drops the stored backup message.
            backupMessage = backup;
        }
        if ((mask & 2048) != 0) {
            isBackupError = state.isBackupError;
        } else {
            // Here the argument is used, so a caller clearing bit 2048 must pass the flag value it
            // wants.
            isBackupError = backupError;
        }
        if ((mask & 4096) != 0) {
            lastDetectedKeyCode = state.lastDetectedKeyCode;
        } else {
            // With 4096 clear and 8192 set, the code comes from keyCode while the old name is
            // kept, so the two can drift apart.
            lastDetectedKeyCode = keyCode;
        }
        if ((mask & 8192) != 0) {
            lastDetectedKeyName = state.lastDetectedKeyName;
        } else {
            lastDetectedKeyName = keyName;
        }
        if ((mask & 16384) != 0) {
            isLoading = state.isLoading;
        } else {
            // Clearing bit 16384 always ends loading in the copy: mask 16383 keeps every other
            // masked value and only drops isLoading to false.
            isLoading = false;
        }
        state.getClass();
        // The constructor calls Intrinsics.checkNotNullParameter again on these same five values.
        Intrinsics.checkNotNullParameter(primaryColorHex, "primaryColorHex");
        Intrinsics.checkNotNullParameter(accentColorHex, "accentColorHex");
        Intrinsics.checkNotNullParameter(tableSize, "tableSize");
        Intrinsics.checkNotNullParameter(scoreboardDisplayResolution, "scoreboardDisplayResolution");
        Intrinsics.checkNotNullParameter(languageCode, "languageCode");
        // The source state is left as it was; the result is a new instance built through the main
        // constructor.
        return new SettingsUiState(primaryColorHex, accentColorHex, tableSize, scoreboardDisplayResolution, languageCode, remoteUndoKeyCode, remoteEndGameKeyCode, remoteNextQueueKeyCode, remoteAddQueuePlayerKeyCode, remoteRedKeyCode, remoteFreeBallKeyCode, remoteHideRedKeyCode, remoteBallHistoryKeyCode, remoteYellowKeyCode, remoteGreenKeyCode, remoteBrownKeyCode, remoteBlueKeyCode, remotePinkKeyCode, remoteBlackKeyCode, remoteErrorKeyCode, keyboardUndoKeyCode, keyboardEndGameKeyCode, keyboardNextQueueKeyCode, keyboardAddQueuePlayerKeyCode, keyboardNavigateLeftKeyCode, keyboardNavigateRightKeyCode, keyboardClosePopupKeyCode, keyboardRedKeyCode, keyboardFreeBallKeyCode, keyboardHideRedKeyCode, keyboardBallHistoryKeyCode, keyboardYellowKeyCode, keyboardGreenKeyCode, keyboardBrownKeyCode, keyboardBlueKeyCode, keyboardPinkKeyCode, keyboardBlackKeyCode, keyboardErrorKeyCode, listeningAction, listeningDevice, assignmentMessage, isAssignmentError, backupMessage, isBackupError, lastDetectedKeyCode, lastDetectedKeyName, isLoading);
    }

    // Default state; bit 16384 of flags sets isLoading.
    public SettingsUiState(int flags) {
        // Only that one bit is read, so new SettingsUiState(16385) equals new
        // SettingsUiState(16384). Every key code, listening value, message and detected key starts
        // null, and both error flags start false.
        this("", "", SnookerTableSize.FT12.getRawValue(), ScoreboardDisplayResolution.FULL_HD_1080.getRawValue(), "en", null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, false, null, false, null, null, (flags & 16384) != 0);
    }
}
