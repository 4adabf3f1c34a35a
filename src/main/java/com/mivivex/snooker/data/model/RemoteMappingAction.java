package com.mivivex.snooker.data.model;

import w2.f_2;

import x2.a_2;

/**
 * Declaration order fixes ordinal(), so reordering the constants changes every ordinal.
 */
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
    private static final a_2 ENTRIES;

    static {
        ENTRIES = f_2.m(RemoteMappingAction.values());
    }

    public static a_2 getEntries() {
        return ENTRIES;
    }
}
