/*
 * Builds an int table indexed by ScoringMode ordinal once, at class load: index 0 maps to 1 and
 * index 2 to 2, and every other index keeps the default 0.
 */
package app.sync;

import app.dispatch.ScoringMode;
import app.repository.SettingsSnapshot;

public abstract class EnumSwitchMaps {
    public static final int[] ordinalMap;

    static {
        final int[] modeMap = new int[ScoringMode.values(16).length];
        // Each store sits in its own try so that a NoSuchFieldError from one leaves the other
        // entries filled.
        try {
            modeMap[0] = 1;
        }
        catch (NoSuchFieldError ignored) {
        }
        try {
            modeMap[2] = 2;
        }
        catch (NoSuchFieldError ignored) {
        }
        ordinalMap = modeMap;
        final int[] snapshotMap = new int[SettingsSnapshot.values().length];
        try {
            snapshotMap[0] = 1;
        }
        catch (NoSuchFieldError ignored) {
        }
        try {
            final a.a_2 entries = SettingsSnapshot.entries;
            snapshotMap[1] = 2;
        }
        catch (NoSuchFieldError ignored) {
        }
        try {
            final a.a_2 entries = SettingsSnapshot.entries;
            snapshotMap[2] = 3;
        }
        catch (NoSuchFieldError ignored) {
        }
    }
}
