/*
 * Holds one immutable snapshot of the stored app settings: five required strings (two colours,
 * table size, scoreboard resolution and language code) and thirty-three optional integer key
 * codes, fifteen for a remote and eighteen for a keyboard. Every way of building an instance ends
 * in the full constructor, which rejects null strings and stores every value as given. The short
 * constructor fills in defaults chosen by a bit mask. copy builds a new instance from an existing
 * one, taking each field from the original or from its arguments according to bits in two int
 * masks. Both pass values by position, so the field order is shared by the full constructor, copy,
 * equals, hashCode and toString.
 */
package app.settings2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.mivivex.snooker.data.model.ScoreboardDisplayResolution;
import com.mivivex.snooker.data.model.SnookerTableSize;
import kotlin.jvm.internal.Intrinsics;

/**
 * Because the class is final, no subclass can add fields, which keeps the instanceof test in
 * equals symmetric. All fields are final and hold immutable String or Integer values, so an
 * instance never changes after construction, and a changed setting always means a new instance.
 */
public final class PersistentSettingsState {

    /**
     * The null check in the full constructor guarantees this is never null, but the text itself is
     * not validated, so any string is stored as is.
     */
    @NonNull
    public final String primaryColorHex;
    /**
     * Like primaryColorHex, this field has no copy parameter, so copy can only carry it over
     * unchanged; giving it a new value needs one of the constructors.
     */
    @NonNull
    public final String accentColorHex;

    /**
     * Stored as a raw string rather than a SnookerTableSize, so nothing here checks that it names
     * a known size. In copy it is governed by mask bit 0x4, the lowest bit copy reads.
     */
    @NonNull
    public final String tableSize;

    /**
     * Also a raw string with no check against ScoreboardDisplayResolution; copy keeps the
     * original's value when mask bit 0x8 is set.
     */
    @NonNull
    public final String scoreboardDisplayResolution;

    /**
     * Always "en" from the short constructor.
     */
    @NonNull
    public final String languageCode;

    /** Remote control key codes. */
    @Nullable public final Integer remoteUndoKeyCode;
    /**
     * Each remote key code owns one copy mask bit, starting at 0x20 for remoteUndoKeyCode and
     * doubling per field in declaration order. That puts this field at 0x40 and remoteErrorKeyCode
     * at 0x80000.
     */
    @Nullable public final Integer remoteEndGameKeyCode;
    @Nullable public final Integer remoteNextQueueKeyCode;
    @Nullable public final Integer remoteAddQueuePlayerKeyCode;
    /**
     * Uses copy bit 0x200. Being an Integer, it may be null, and null is what the short
     * constructor stores for every key code.
     */
    @Nullable public final Integer remoteRedKeyCode;
    @Nullable public final Integer remoteFreeBallKeyCode;
    @Nullable public final Integer remoteHideRedKeyCode;
    @Nullable public final Integer remoteBallHistoryKeyCode;
    @Nullable public final Integer remoteYellowKeyCode;
    @Nullable public final Integer remoteGreenKeyCode;
    @Nullable public final Integer remoteBrownKeyCode;
    @Nullable public final Integer remoteBlueKeyCode;
    @Nullable public final Integer remotePinkKeyCode;
    @Nullable public final Integer remoteBlackKeyCode;
    /**
     * Last remote field. The keyboard fields continue in the same mask at bit 0x100000 with no
     * gap, so inserting a remote field would shift every later keyboard bit.
     */
    @Nullable public final Integer remoteErrorKeyCode;

    /** Keyboard key codes. */
    @Nullable public final Integer keyboardUndoKeyCode;
    /**
     * The keyboard group has eighteen fields against the remote's fifteen. Only the keyboard has
     * navigate-left, navigate-right and close-popup codes in this class, so from
     * keyboardRedKeyCode on, each keyboard field sits three places later than its remote twin.
     */
    @Nullable public final Integer keyboardEndGameKeyCode;
    @Nullable public final Integer keyboardNextQueueKeyCode;
    @Nullable public final Integer keyboardAddQueuePlayerKeyCode;
    /**
     * Uses copy bit 0x1000000, immediately after keyboardAddQueuePlayerKeyCode at 0x800000.
     */
    @Nullable public final Integer keyboardNavigateLeftKeyCode;
    @Nullable public final Integer keyboardNavigateRightKeyCode;
    @Nullable public final Integer keyboardClosePopupKeyCode;
    @Nullable public final Integer keyboardRedKeyCode;
    @Nullable public final Integer keyboardFreeBallKeyCode;
    @Nullable public final Integer keyboardHideRedKeyCode;
    @Nullable public final Integer keyboardBallHistoryKeyCode;
    /**
     * Takes copy bit 0x80000000, which is the int sign bit, so any negative mask keeps the
     * original's yellow key. It is the last field that mask can hold.
     */
    @Nullable public final Integer keyboardYellowKeyCode;
    /**
     * From this field on, copy reads mask2 instead of mask, restarting at bit 0x1. These six
     * fields never look at mask.
     */
    @Nullable public final Integer keyboardGreenKeyCode;
    @Nullable public final Integer keyboardBrownKeyCode;
    @Nullable public final Integer keyboardBlueKeyCode;
    @Nullable public final Integer keyboardPinkKeyCode;
    @Nullable public final Integer keyboardBlackKeyCode;
    /**
     * Last field, on mask2 bit 0x20. A field added after it needs mask2 bit 0x40 and a copy
     * parameter. It also needs a null in the short constructor and a term in equals, hashCode and
     * toString.
     */
    @Nullable public final Integer keyboardErrorKeyCode;

    /**
     * Set bits of defaultsMask pick the default value for the first three settings; the resolution
     * and language always take theirs, and all key codes start out unset.
     */
    public PersistentSettingsState(
            String primaryColorHex,
            String accentColorHex,
            String tableSize,
            int defaultsMask
    ) {
        // Bit 0x1 picks the default primary colour and 0x2 the default accent colour. Bit 0x4
        // picks SnookerTableSize.FT12; ScoreboardDisplayResolution.FULL_HD_1080 and "en" are always
        // taken. A mask of 0x7 takes all five defaults, so the three string arguments are
        // ignored. A mask of 0x4 keeps both given colours and replaces only the table size. The
        // thirty-three nulls that follow are grouped 15, 7, 10 and 1 only for layout, not by kind.
        // Adding a key-code field means inserting one null at the matching position, or every
        // later argument shifts by one.
        this((defaultsMask & 1) != 0 ? "" : primaryColorHex,
                (defaultsMask & 2) != 0 ? "" : accentColorHex,
                (defaultsMask & 4) != 0 ? SnookerTableSize.FT12.getRawValue() : tableSize,
                ScoreboardDisplayResolution.FULL_HD_1080.getRawValue(),
                "en",
                null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null,
                null);
    }

    /**
     * Takes every field in declaration order. The short constructor and copy call it by position,
     * and thirty-three neighbouring parameters share the type Integer, so swapping two arguments
     * still compiles and silently binds a key code to the wrong action.
     */
    public PersistentSettingsState(
            String primaryColorHex,
            String accentColorHex,
            String tableSize,
            String scoreboardDisplayResolution,
            String languageCode,
            @Nullable Integer remoteUndoKeyCode,
            @Nullable Integer remoteEndGameKeyCode,
            @Nullable Integer remoteNextQueueKeyCode,
            @Nullable Integer remoteAddQueuePlayerKeyCode,
            @Nullable Integer remoteRedKeyCode,
            @Nullable Integer remoteFreeBallKeyCode,
            @Nullable Integer remoteHideRedKeyCode,
            @Nullable Integer remoteBallHistoryKeyCode,
            @Nullable Integer remoteYellowKeyCode,
            @Nullable Integer remoteGreenKeyCode,
            @Nullable Integer remoteBrownKeyCode,
            @Nullable Integer remoteBlueKeyCode,
            @Nullable Integer remotePinkKeyCode,
            @Nullable Integer remoteBlackKeyCode,
            @Nullable Integer remoteErrorKeyCode,
            @Nullable Integer keyboardUndoKeyCode,
            @Nullable Integer keyboardEndGameKeyCode,
            @Nullable Integer keyboardNextQueueKeyCode,
            @Nullable Integer keyboardAddQueuePlayerKeyCode,
            @Nullable Integer keyboardNavigateLeftKeyCode,
            @Nullable Integer keyboardNavigateRightKeyCode,
            @Nullable Integer keyboardClosePopupKeyCode,
            @Nullable Integer keyboardRedKeyCode,
            @Nullable Integer keyboardFreeBallKeyCode,
            @Nullable Integer keyboardHideRedKeyCode,
            @Nullable Integer keyboardBallHistoryKeyCode,
            @Nullable Integer keyboardYellowKeyCode,
            @Nullable Integer keyboardGreenKeyCode,
            @Nullable Integer keyboardBrownKeyCode,
            @Nullable Integer keyboardBlueKeyCode,
            @Nullable Integer keyboardPinkKeyCode,
            @Nullable Integer keyboardBlackKeyCode,
            @Nullable Integer keyboardErrorKeyCode
    ) {
        // The five string checks run before any assignment, so a null string throws and no
        // instance is produced. Key codes are not checked because null is a legal value for them.
        // Through the short constructor, a null colour or table size reaches this point only when
        // its mask bit is clear; with the bit set, the argument is dropped first.
        Intrinsics.checkNotNullParameter(primaryColorHex, "primaryColorHex");
        Intrinsics.checkNotNullParameter(accentColorHex, "accentColorHex");
        Intrinsics.checkNotNullParameter(tableSize, "tableSize");
        Intrinsics.checkNotNullParameter(scoreboardDisplayResolution, "scoreboardDisplayResolution");
        Intrinsics.checkNotNullParameter(languageCode, "languageCode");
        // Strings are stored exactly as passed, without trimming or case folding, so equals later
        // compares them character for character; "en" and "EN" count as different states.
        this.primaryColorHex = primaryColorHex;
        this.accentColorHex = accentColorHex;
        this.tableSize = tableSize;
        this.scoreboardDisplayResolution = scoreboardDisplayResolution;
        // Any non-null string is accepted as the language code; nothing here checks it against a
        // list of languages.
        this.languageCode = languageCode;
        // copy passes the original's Integer references straight through, so a copied instance may
        // share them. Integer cannot change, so neither instance can affect the other through
        // them.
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
        // No cross-field rule is applied, so one code may be bound to two actions, or to both a
        // remote and a keyboard action.
        this.keyboardErrorKeyCode = keyboardErrorKeyCode;
    }

    /**
     * Copies original; a set bit in mask (fields in declaration order, from bit 0)
     * or in mask2 (the last six key codes) keeps the original's value, a clear bit
     * takes the given one. The two colours have no parameter and always keep the original's value.
     */
    public static PersistentSettingsState copy(
            PersistentSettingsState original,
            String tableSize,
            String scoreboardDisplayResolution,
            String languageCode,
            @Nullable Integer remoteUndoKeyCode,
            @Nullable Integer remoteEndGameKeyCode,
            @Nullable Integer remoteNextQueueKeyCode,
            @Nullable Integer remoteAddQueuePlayerKeyCode,
            @Nullable Integer remoteRedKeyCode,
            @Nullable Integer remoteFreeBallKeyCode,
            @Nullable Integer remoteHideRedKeyCode,
            @Nullable Integer remoteBallHistoryKeyCode,
            @Nullable Integer remoteYellowKeyCode,
            @Nullable Integer remoteGreenKeyCode,
            @Nullable Integer remoteBrownKeyCode,
            @Nullable Integer remoteBlueKeyCode,
            @Nullable Integer remotePinkKeyCode,
            @Nullable Integer remoteBlackKeyCode,
            @Nullable Integer remoteErrorKeyCode,
            @Nullable Integer keyboardUndoKeyCode,
            @Nullable Integer keyboardEndGameKeyCode,
            @Nullable Integer keyboardNextQueueKeyCode,
            @Nullable Integer keyboardAddQueuePlayerKeyCode,
            @Nullable Integer keyboardNavigateLeftKeyCode,
            @Nullable Integer keyboardNavigateRightKeyCode,
            @Nullable Integer keyboardClosePopupKeyCode,
            @Nullable Integer keyboardRedKeyCode,
            @Nullable Integer keyboardFreeBallKeyCode,
            @Nullable Integer keyboardHideRedKeyCode,
            @Nullable Integer keyboardBallHistoryKeyCode,
            @Nullable Integer keyboardYellowKeyCode,
            @Nullable Integer keyboardGreenKeyCode,
            @Nullable Integer keyboardBrownKeyCode,
            @Nullable Integer keyboardBlueKeyCode,
            @Nullable Integer keyboardPinkKeyCode,
            @Nullable Integer keyboardBlackKeyCode,
            @Nullable Integer keyboardErrorKeyCode,
            int mask,
            int mask2
    ) {
        // Each argument is chosen by one bit test: a set bit keeps original's field, a clear bit
        // takes the parameter. To change only remoteRedKeyCode, pass mask = ~0x200 and mask2 =
        // 0x3F. Then 0x200 is the only clear bit copy reads, so that field comes from the
        // parameter and all others from original. With both masks 0, every parameter is used, and
        // a null string among them throws in the constructor. A string parameter whose bit is set
        // is ignored, so null is accepted there. Bits 0x1 and 0x2 of mask and bits above 0x20 of
        // mask2 are never read.
        return new PersistentSettingsState(
                original.primaryColorHex,
                original.accentColorHex,
                (mask & 4) != 0 ? original.tableSize : tableSize,
                (mask & 8) != 0 ? original.scoreboardDisplayResolution : scoreboardDisplayResolution,
                (mask & 0x10) != 0 ? original.languageCode : languageCode,
                (mask & 0x20) != 0 ? original.remoteUndoKeyCode : remoteUndoKeyCode,
                (mask & 0x40) != 0 ? original.remoteEndGameKeyCode : remoteEndGameKeyCode,
                (mask & 0x80) != 0 ? original.remoteNextQueueKeyCode : remoteNextQueueKeyCode,
                (mask & 0x100) != 0 ? original.remoteAddQueuePlayerKeyCode : remoteAddQueuePlayerKeyCode,
                (mask & 0x200) != 0 ? original.remoteRedKeyCode : remoteRedKeyCode,
                (mask & 0x400) != 0 ? original.remoteFreeBallKeyCode : remoteFreeBallKeyCode,
                (mask & 0x800) != 0 ? original.remoteHideRedKeyCode : remoteHideRedKeyCode,
                (mask & 0x1000) != 0 ? original.remoteBallHistoryKeyCode : remoteBallHistoryKeyCode,
                (mask & 0x2000) != 0 ? original.remoteYellowKeyCode : remoteYellowKeyCode,
                (mask & 0x4000) != 0 ? original.remoteGreenKeyCode : remoteGreenKeyCode,
                (mask & 0x8000) != 0 ? original.remoteBrownKeyCode : remoteBrownKeyCode,
                (mask & 0x10000) != 0 ? original.remoteBlueKeyCode : remoteBlueKeyCode,
                (mask & 0x20000) != 0 ? original.remotePinkKeyCode : remotePinkKeyCode,
                (mask & 0x40000) != 0 ? original.remoteBlackKeyCode : remoteBlackKeyCode,
                (mask & 0x80000) != 0 ? original.remoteErrorKeyCode : remoteErrorKeyCode,
                (mask & 0x100000) != 0 ? original.keyboardUndoKeyCode : keyboardUndoKeyCode,
                (mask & 0x200000) != 0 ? original.keyboardEndGameKeyCode : keyboardEndGameKeyCode,
                (mask & 0x400000) != 0 ? original.keyboardNextQueueKeyCode : keyboardNextQueueKeyCode,
                (mask & 0x800000) != 0 ? original.keyboardAddQueuePlayerKeyCode : keyboardAddQueuePlayerKeyCode,
                (mask & 0x1000000) != 0 ? original.keyboardNavigateLeftKeyCode : keyboardNavigateLeftKeyCode,
                (mask & 0x2000000) != 0 ? original.keyboardNavigateRightKeyCode : keyboardNavigateRightKeyCode,
                (mask & 0x4000000) != 0 ? original.keyboardClosePopupKeyCode : keyboardClosePopupKeyCode,
                (mask & 0x8000000) != 0 ? original.keyboardRedKeyCode : keyboardRedKeyCode,
                (mask & 0x10000000) != 0 ? original.keyboardFreeBallKeyCode : keyboardFreeBallKeyCode,
                (mask & 0x20000000) != 0 ? original.keyboardHideRedKeyCode : keyboardHideRedKeyCode,
                (mask & 0x40000000) != 0 ? original.keyboardBallHistoryKeyCode : keyboardBallHistoryKeyCode,
                (mask & 0x80000000) != 0 ? original.keyboardYellowKeyCode : keyboardYellowKeyCode,
                (mask2 & 1) != 0 ? original.keyboardGreenKeyCode : keyboardGreenKeyCode,
                (mask2 & 2) != 0 ? original.keyboardBrownKeyCode : keyboardBrownKeyCode,
                (mask2 & 4) != 0 ? original.keyboardBlueKeyCode : keyboardBlueKeyCode,
                (mask2 & 8) != 0 ? original.keyboardPinkKeyCode : keyboardPinkKeyCode,
                (mask2 & 0x10) != 0 ? original.keyboardBlackKeyCode : keyboardBlackKeyCode,
                (mask2 & 0x20) != 0 ? original.keyboardErrorKeyCode : keyboardErrorKeyCode
        );
    }

    @Override
    public boolean equals(Object o) {
        // Identity returns early, so the full comparison below runs only for distinct objects.
        if (this == o) return true;
        // instanceof is false for null, so equals(null) returns false. Because the class is final,
        // a match is always exactly this class.
        if (!(o instanceof PersistentSettingsState)) return false;
        PersistentSettingsState that = (PersistentSettingsState) o;
        // The five strings are compared with equals directly, relying on the constructor's
        // non-null checks. Key codes go through Objects.equals, so two nulls match and Integers
        // compare by value, which == would not do outside the Integer cache. The chain stops at
        // the first field that differs.
        return primaryColorHex.equals(that.primaryColorHex)
                && accentColorHex.equals(that.accentColorHex)
                && tableSize.equals(that.tableSize)
                && scoreboardDisplayResolution.equals(that.scoreboardDisplayResolution)
                && languageCode.equals(that.languageCode)
                && java.util.Objects.equals(remoteUndoKeyCode, that.remoteUndoKeyCode)
                && java.util.Objects.equals(remoteEndGameKeyCode, that.remoteEndGameKeyCode)
                && java.util.Objects.equals(remoteNextQueueKeyCode, that.remoteNextQueueKeyCode)
                && java.util.Objects.equals(remoteAddQueuePlayerKeyCode, that.remoteAddQueuePlayerKeyCode)
                && java.util.Objects.equals(remoteRedKeyCode, that.remoteRedKeyCode)
                && java.util.Objects.equals(remoteFreeBallKeyCode, that.remoteFreeBallKeyCode)
                && java.util.Objects.equals(remoteHideRedKeyCode, that.remoteHideRedKeyCode)
                && java.util.Objects.equals(remoteBallHistoryKeyCode, that.remoteBallHistoryKeyCode)
                && java.util.Objects.equals(remoteYellowKeyCode, that.remoteYellowKeyCode)
                && java.util.Objects.equals(remoteGreenKeyCode, that.remoteGreenKeyCode)
                && java.util.Objects.equals(remoteBrownKeyCode, that.remoteBrownKeyCode)
                && java.util.Objects.equals(remoteBlueKeyCode, that.remoteBlueKeyCode)
                && java.util.Objects.equals(remotePinkKeyCode, that.remotePinkKeyCode)
                && java.util.Objects.equals(remoteBlackKeyCode, that.remoteBlackKeyCode)
                && java.util.Objects.equals(remoteErrorKeyCode, that.remoteErrorKeyCode)
                && java.util.Objects.equals(keyboardUndoKeyCode, that.keyboardUndoKeyCode)
                && java.util.Objects.equals(keyboardEndGameKeyCode, that.keyboardEndGameKeyCode)
                && java.util.Objects.equals(keyboardNextQueueKeyCode, that.keyboardNextQueueKeyCode)
                && java.util.Objects.equals(keyboardAddQueuePlayerKeyCode, that.keyboardAddQueuePlayerKeyCode)
                && java.util.Objects.equals(keyboardNavigateLeftKeyCode, that.keyboardNavigateLeftKeyCode)
                && java.util.Objects.equals(keyboardNavigateRightKeyCode, that.keyboardNavigateRightKeyCode)
                && java.util.Objects.equals(keyboardClosePopupKeyCode, that.keyboardClosePopupKeyCode)
                && java.util.Objects.equals(keyboardRedKeyCode, that.keyboardRedKeyCode)
                && java.util.Objects.equals(keyboardFreeBallKeyCode, that.keyboardFreeBallKeyCode)
                && java.util.Objects.equals(keyboardHideRedKeyCode, that.keyboardHideRedKeyCode)
                && java.util.Objects.equals(keyboardBallHistoryKeyCode, that.keyboardBallHistoryKeyCode)
                && java.util.Objects.equals(keyboardYellowKeyCode, that.keyboardYellowKeyCode)
                && java.util.Objects.equals(keyboardGreenKeyCode, that.keyboardGreenKeyCode)
                && java.util.Objects.equals(keyboardBrownKeyCode, that.keyboardBrownKeyCode)
                && java.util.Objects.equals(keyboardBlueKeyCode, that.keyboardBlueKeyCode)
                && java.util.Objects.equals(keyboardPinkKeyCode, that.keyboardPinkKeyCode)
                && java.util.Objects.equals(keyboardBlackKeyCode, that.keyboardBlackKeyCode)
                && java.util.Objects.equals(keyboardErrorKeyCode, that.keyboardErrorKeyCode);
    }

    @Override
    public int hashCode() {
        // Combines the same fields as equals, in the same order, with the multiply-by-31 scheme;
        // int overflow wraps around, which keeps the result deterministic and consistent with
        // equals.
        int result = primaryColorHex.hashCode();
        result = 31 * result + accentColorHex.hashCode();
        result = 31 * result + tableSize.hashCode();
        result = 31 * result + scoreboardDisplayResolution.hashCode();
        result = 31 * result + languageCode.hashCode();
        // A null key code adds 0, the same as a key code of 0, because Integer.hashCode returns
        // the value itself. Two states differing only in null versus 0 here share a hash, but
        // equals still tells them apart.
        result = 31 * result + (remoteUndoKeyCode != null ? remoteUndoKeyCode.hashCode() : 0);
        result = 31 * result + (remoteEndGameKeyCode != null ? remoteEndGameKeyCode.hashCode() : 0);
        result = 31 * result + (remoteNextQueueKeyCode != null ? remoteNextQueueKeyCode.hashCode() : 0);
        result = 31 * result + (remoteAddQueuePlayerKeyCode != null ? remoteAddQueuePlayerKeyCode.hashCode() : 0);
        result = 31 * result + (remoteRedKeyCode != null ? remoteRedKeyCode.hashCode() : 0);
        result = 31 * result + (remoteFreeBallKeyCode != null ? remoteFreeBallKeyCode.hashCode() : 0);
        result = 31 * result + (remoteHideRedKeyCode != null ? remoteHideRedKeyCode.hashCode() : 0);
        result = 31 * result + (remoteBallHistoryKeyCode != null ? remoteBallHistoryKeyCode.hashCode() : 0);
        result = 31 * result + (remoteYellowKeyCode != null ? remoteYellowKeyCode.hashCode() : 0);
        result = 31 * result + (remoteGreenKeyCode != null ? remoteGreenKeyCode.hashCode() : 0);
        result = 31 * result + (remoteBrownKeyCode != null ? remoteBrownKeyCode.hashCode() : 0);
        result = 31 * result + (remoteBlueKeyCode != null ? remoteBlueKeyCode.hashCode() : 0);
        result = 31 * result + (remotePinkKeyCode != null ? remotePinkKeyCode.hashCode() : 0);
        result = 31 * result + (remoteBlackKeyCode != null ? remoteBlackKeyCode.hashCode() : 0);
        result = 31 * result + (remoteErrorKeyCode != null ? remoteErrorKeyCode.hashCode() : 0);
        result = 31 * result + (keyboardUndoKeyCode != null ? keyboardUndoKeyCode.hashCode() : 0);
        result = 31 * result + (keyboardEndGameKeyCode != null ? keyboardEndGameKeyCode.hashCode() : 0);
        result = 31 * result + (keyboardNextQueueKeyCode != null ? keyboardNextQueueKeyCode.hashCode() : 0);
        result = 31 * result + (keyboardAddQueuePlayerKeyCode != null ? keyboardAddQueuePlayerKeyCode.hashCode() : 0);
        result = 31 * result + (keyboardNavigateLeftKeyCode != null ? keyboardNavigateLeftKeyCode.hashCode() : 0);
        result = 31 * result + (keyboardNavigateRightKeyCode != null ? keyboardNavigateRightKeyCode.hashCode() : 0);
        result = 31 * result + (keyboardClosePopupKeyCode != null ? keyboardClosePopupKeyCode.hashCode() : 0);
        result = 31 * result + (keyboardRedKeyCode != null ? keyboardRedKeyCode.hashCode() : 0);
        result = 31 * result + (keyboardFreeBallKeyCode != null ? keyboardFreeBallKeyCode.hashCode() : 0);
        result = 31 * result + (keyboardHideRedKeyCode != null ? keyboardHideRedKeyCode.hashCode() : 0);
        result = 31 * result + (keyboardBallHistoryKeyCode != null ? keyboardBallHistoryKeyCode.hashCode() : 0);
        // One step traced: if result is 10 and keyboardYellowKeyCode is 5, result becomes 31 * 10
        // + 5 = 315.
        result = 31 * result + (keyboardYellowKeyCode != null ? keyboardYellowKeyCode.hashCode() : 0);
        result = 31 * result + (keyboardGreenKeyCode != null ? keyboardGreenKeyCode.hashCode() : 0);
        result = 31 * result + (keyboardBrownKeyCode != null ? keyboardBrownKeyCode.hashCode() : 0);
        result = 31 * result + (keyboardBlueKeyCode != null ? keyboardBlueKeyCode.hashCode() : 0);
        result = 31 * result + (keyboardPinkKeyCode != null ? keyboardPinkKeyCode.hashCode() : 0);
        result = 31 * result + (keyboardBlackKeyCode != null ? keyboardBlackKeyCode.hashCode() : 0);
        // A field added to the class must join equals and this method together. Otherwise equal
        // states could hash differently, breaking lookups in hash-based collections.
        result = 31 * result + (keyboardErrorKeyCode != null ? keyboardErrorKeyCode.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Lists every field by name. Null key codes print as the text null through string
        // concatenation. Strings print without quotes, so a value containing ", " cannot be told
        // apart from the separator between fields.
        return "PersistentSettingsState(" +
                "primaryColorHex=" + primaryColorHex +
                ", accentColorHex=" + accentColorHex +
                ", tableSize=" + tableSize +
                ", scoreboardDisplayResolution=" + scoreboardDisplayResolution +
                ", languageCode=" + languageCode +
                ", remoteUndoKeyCode=" + remoteUndoKeyCode +
                ", remoteEndGameKeyCode=" + remoteEndGameKeyCode +
                ", remoteNextQueueKeyCode=" + remoteNextQueueKeyCode +
                ", remoteAddQueuePlayerKeyCode=" + remoteAddQueuePlayerKeyCode +
                ", remoteRedKeyCode=" + remoteRedKeyCode +
                ", remoteFreeBallKeyCode=" + remoteFreeBallKeyCode +
                ", remoteHideRedKeyCode=" + remoteHideRedKeyCode +
                ", remoteBallHistoryKeyCode=" + remoteBallHistoryKeyCode +
                ", remoteYellowKeyCode=" + remoteYellowKeyCode +
                ", remoteGreenKeyCode=" + remoteGreenKeyCode +
                ", remoteBrownKeyCode=" + remoteBrownKeyCode +
                ", remoteBlueKeyCode=" + remoteBlueKeyCode +
                ", remotePinkKeyCode=" + remotePinkKeyCode +
                ", remoteBlackKeyCode=" + remoteBlackKeyCode +
                ", remoteErrorKeyCode=" + remoteErrorKeyCode +
                ", keyboardUndoKeyCode=" + keyboardUndoKeyCode +
                ", keyboardEndGameKeyCode=" + keyboardEndGameKeyCode +
                ", keyboardNextQueueKeyCode=" + keyboardNextQueueKeyCode +
                ", keyboardAddQueuePlayerKeyCode=" + keyboardAddQueuePlayerKeyCode +
                ", keyboardNavigateLeftKeyCode=" + keyboardNavigateLeftKeyCode +
                ", keyboardNavigateRightKeyCode=" + keyboardNavigateRightKeyCode +
                ", keyboardClosePopupKeyCode=" + keyboardClosePopupKeyCode +
                ", keyboardRedKeyCode=" + keyboardRedKeyCode +
                ", keyboardFreeBallKeyCode=" + keyboardFreeBallKeyCode +
                ", keyboardHideRedKeyCode=" + keyboardHideRedKeyCode +
                ", keyboardBallHistoryKeyCode=" + keyboardBallHistoryKeyCode +
                ", keyboardYellowKeyCode=" + keyboardYellowKeyCode +
                ", keyboardGreenKeyCode=" + keyboardGreenKeyCode +
                ", keyboardBrownKeyCode=" + keyboardBrownKeyCode +
                ", keyboardBlueKeyCode=" + keyboardBlueKeyCode +
                ", keyboardPinkKeyCode=" + keyboardPinkKeyCode +
                ", keyboardBlackKeyCode=" + keyboardBlackKeyCode +
                ", keyboardErrorKeyCode=" + keyboardErrorKeyCode +
                ")";
    }
}
