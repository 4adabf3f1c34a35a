/*
 * Lookup table from a RemoteMappingAction ordinal to a small case number: ERROR gives 1,
 * BALL_HISTORY 2, UNDO 3 and NEXT_QUEUE 4. Every other constant gives 0.
 */
package app.ui.match;

import com.mivivex.snooker.data.model.RemoteMappingAction;

public abstract class RemoteMappingActionOrdinals {
    public static final int[] $SwitchMap$com$mivivex$snooker$data$model$RemoteMappingAction;

    static {
        // The array is sized to the enum's constant count at run time, so every ordinal indexes
        // within range.
        int[] ordinals = new int[RemoteMappingAction.values().length];
        // Each entry is guarded on its own. If a constant is absent at run time, its
        // NoSuchFieldError is swallowed, its slot stays 0 and the other entries are still filled.
        try {
            ordinals[RemoteMappingAction.ERROR.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[RemoteMappingAction.BALL_HISTORY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[RemoteMappingAction.UNDO.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[RemoteMappingAction.NEXT_QUEUE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$mivivex$snooker$data$model$RemoteMappingAction = ordinals;
    }
}
