/*
 * Lists every action a remote key can trigger, with a cached entries list built once from values()
 * when the class loads.
 */
package com.mivivex.snooker.data.model;

import kotlin.enums.EnumEntriesKt;

import kotlin.enums.EnumEntries;

public enum RemoteMappingAction {
    UNDO,
    END_GAME,
    NEXT_QUEUE,
    ADD_QUEUE_PLAYER,
    NAVIGATE_LEFT,
    NAVIGATE_RIGHT,
    CLOSE_POPUP,
    RED,
    FREE_BALL,
    HIDE_RED,
    BALL_HISTORY,
    YELLOW,
    GREEN,
    BROWN,
    BLUE,
    PINK,
    BLACK,
    ERROR;
    private static final EnumEntries ENTRIES;

    static {
        ENTRIES = EnumEntriesKt.enumEntries(RemoteMappingAction.values());
    }

    public static EnumEntries getEntries() {
        return ENTRIES;
    }
}
