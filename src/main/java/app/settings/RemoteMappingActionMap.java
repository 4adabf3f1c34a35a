/*
 * Builds a lookup from each RemoteMappingAction ordinal to a fixed case number from 1 to 18, which
 * RemoteMappingPreferenceUpdate switches on to pick the keyboard preference key for an action. The
 * table is filled once in the static initializer and then only read.
 */
package app.settings;

import com.mivivex.snooker.data.model.RemoteMappingAction;

public abstract class RemoteMappingActionMap {
    /**
     * Indexed by ordinal; entries for actions not set below stay 0, which falls to the default
     * branch of the switch in RemoteMappingPreferenceUpdate and throws
     * NoWhenBranchMatchedException.
     */
    public static final int[] $SwitchMap$com$mivivex$snooker$data$model$RemoteMappingAction;

    static {
        // Sized from values() at run time, so every ordinal of the loaded enum is a valid index
        // even if constants are added or reordered.
        int[] iArr = new int[RemoteMappingAction.values().length];
        // Each assignment has its own try, so a constant missing from the loaded enum raises
        // NoSuchFieldError for its own entry only and the rest of the table is still filled.
        try {
            iArr[RemoteMappingAction.UNDO.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            iArr[RemoteMappingAction.END_GAME.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            iArr[RemoteMappingAction.NEXT_QUEUE.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            iArr[RemoteMappingAction.ADD_QUEUE_PLAYER.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            iArr[RemoteMappingAction.NAVIGATE_LEFT.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            iArr[RemoteMappingAction.NAVIGATE_RIGHT.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            iArr[RemoteMappingAction.CLOSE_POPUP.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            iArr[RemoteMappingAction.RED.ordinal()] = 8;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            iArr[RemoteMappingAction.FREE_BALL.ordinal()] = 9;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            iArr[RemoteMappingAction.HIDE_RED.ordinal()] = 10;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            iArr[RemoteMappingAction.BALL_HISTORY.ordinal()] = 11;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            iArr[RemoteMappingAction.YELLOW.ordinal()] = 12;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            iArr[RemoteMappingAction.GREEN.ordinal()] = 13;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            iArr[RemoteMappingAction.BROWN.ordinal()] = 14;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            iArr[RemoteMappingAction.BLUE.ordinal()] = 15;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            iArr[RemoteMappingAction.PINK.ordinal()] = 16;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            iArr[RemoteMappingAction.BLACK.ordinal()] = 17;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            iArr[RemoteMappingAction.ERROR.ordinal()] = 18;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$com$mivivex$snooker$data$model$RemoteMappingAction = iArr;
    }
}
