/*
 * Static table from each RemoteMappingAction constant's ordinal to a case number from 1 to 18,
 * built once when the class initializes. The array is sized by values().length, so any constant
 * not assigned below keeps 0. Each assignment sits in its own NoSuchFieldError catch, so a
 * constant missing at run time is skipped without stopping class loading or the entries after it.
 */
package app.settings;

import com.mivivex.snooker.data.model.RemoteMappingAction;

public abstract class RemoteMappingActionOrdinalMap {
    /**
     * Indexed by ordinal(); a value of 0 means the constant has no case number.
     */
    public static final int[] $SwitchMap$com$mivivex$snooker$data$model$RemoteMappingAction;

    static {
        int[] ordinals = new int[RemoteMappingAction.values().length];
        try {
            // Case numbers follow the order written here, not the enum's ordinals: if UNDO had
            // ordinal 3, entry 3 would hold 1.
            ordinals[RemoteMappingAction.UNDO.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[RemoteMappingAction.END_GAME.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[RemoteMappingAction.NEXT_QUEUE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[RemoteMappingAction.ADD_QUEUE_PLAYER.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[RemoteMappingAction.NAVIGATE_LEFT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[RemoteMappingAction.NAVIGATE_RIGHT.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[RemoteMappingAction.CLOSE_POPUP.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[RemoteMappingAction.RED.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[RemoteMappingAction.FREE_BALL.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[RemoteMappingAction.HIDE_RED.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[RemoteMappingAction.BALL_HISTORY.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[RemoteMappingAction.YELLOW.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[RemoteMappingAction.GREEN.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[RemoteMappingAction.BROWN.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[RemoteMappingAction.BLUE.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[RemoteMappingAction.PINK.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[RemoteMappingAction.BLACK.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[RemoteMappingAction.ERROR.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        // Assigned only after every entry is set, as the last step of static initialization.
        $SwitchMap$com$mivivex$snooker$data$model$RemoteMappingAction = ordinals;
    }
}
