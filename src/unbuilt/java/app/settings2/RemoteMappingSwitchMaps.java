/*
 * Builds, once at class load, a table from each RemoteMappingAction ordinal to a case number from
 * 1 to 18, which SettingsViewModel.actionLabel switches on to choose a label. Because the switch
 * reads this table rather than raw ordinals, the case numbers stay fixed even if the enum's
 * constants are reordered.
 */
package app.settings2;

import com.mivivex.snooker.data.model.RemoteMappingAction;

public abstract class RemoteMappingSwitchMaps {
    /**
     * Indexed by ordinal. Each value is the constant's position in the assignment order below, not
     * its ordinal, and 0 means no case.
     */
    public static final int[] $SwitchMap$com$mivivex$snooker$data$model$RemoteMappingAction;

    static {
        // Sized from values() so every ordinal of the loaded enum is a valid index. Slots not
        // assigned below stay 0 and land in actionLabel's throwing default.
        int[] map = new int[RemoteMappingAction.values().length];
        // Each assignment has its own catch, so a constant missing from the enum at run time only
        // leaves its own slot 0 instead of aborting the whole class initializer.
        try {
            map[RemoteMappingAction.UNDO.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[RemoteMappingAction.END_GAME.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[RemoteMappingAction.NEXT_QUEUE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[RemoteMappingAction.ADD_QUEUE_PLAYER.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            map[RemoteMappingAction.NAVIGATE_LEFT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            map[RemoteMappingAction.NAVIGATE_RIGHT.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            map[RemoteMappingAction.CLOSE_POPUP.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            map[RemoteMappingAction.RED.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            map[RemoteMappingAction.FREE_BALL.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            map[RemoteMappingAction.HIDE_RED.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            map[RemoteMappingAction.BALL_HISTORY.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            map[RemoteMappingAction.YELLOW.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            map[RemoteMappingAction.GREEN.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            map[RemoteMappingAction.BROWN.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            map[RemoteMappingAction.BLUE.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            map[RemoteMappingAction.PINK.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            map[RemoteMappingAction.BLACK.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            map[RemoteMappingAction.ERROR.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$mivivex$snooker$data$model$RemoteMappingAction = map;
        int[] sourceMap = new int[InputSource.values().length];
        try {
            sourceMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            InputSource source = InputSource.REMOTE;
            sourceMap[1] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
