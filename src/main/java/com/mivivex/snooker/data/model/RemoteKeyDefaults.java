/*
 * Default remote-control key codes for the snooker actions, plus the rule for matching a pressed
 * key against an action's default. The table maps ten actions to key codes in a fixed order.
 * canonical folds keypad digits onto top-row digits, and matches uses it so a keypad digit can
 * stand in for a default digit unless that keypad code is assigned elsewhere.
 */
package com.mivivex.snooker.data.model;

import android.view.KeyEvent;

import java.util.Collection;
import java.util.LinkedHashMap;

import kotlin.Pair;

import kotlin.collections.MapsKt;

import kotlin.jvm.internal.Intrinsics;



public final class RemoteKeyDefaults {

    public static final RemoteKeyDefaults INSTANCE;

    /**
     * Insertion order runs RED through NEXT_QUEUE, and only ten actions have a default; a lookup
     * for any other action returns null, which matches treats as no match.
     */
    private static final LinkedHashMap<RemoteMappingAction, Integer> mappings;

    public static final int $stable = 8;

    // Maps numeric keypad digits onto the regular digit key codes.
    public final int canonical(final int code) {
        // NUMPAD_0 (144) up to but not including NUMPAD_DIVIDE (154) covers the ten keypad digits;
        // subtracting 137 gives, for example, NUMPAD_5 (149) becoming KEYCODE_5 (12).
        if (KeyEvent.KEYCODE_NUMPAD_0 <= code && code < KeyEvent.KEYCODE_NUMPAD_DIVIDE) {
            return code - (KeyEvent.KEYCODE_NUMPAD_0 - KeyEvent.KEYCODE_0);
        }
        return code;
    }

    public final LinkedHashMap<RemoteMappingAction, Integer> getMappings() {
        return mappings;
    }

    public final boolean matches(final int code, final Integer defaultCode, final Collection<Integer> allAssigned) {
        Intrinsics.checkNotNullParameter(allAssigned, "allAssigned");
        if (defaultCode == null) {
            return false;
        }
        // For example, RED defaults to KEYCODE_1 (8), and NUMPAD_1 (145) canonicalizes to 8, so it
        // matches unless 145 is already in allAssigned; an exact match is accepted even if
        // assigned.
        if (code != defaultCode && (allAssigned.contains(code) || canonical(code) != canonical(defaultCode))) {
            return false;
        }
        return true;
    }

    private RemoteKeyDefaults() {
    }

    static {
        INSTANCE = new RemoteKeyDefaults();
        final Pair[] pairs = new Pair[10];
        pairs[0] = new Pair(RemoteMappingAction.RED, KeyEvent.KEYCODE_1);
        pairs[1] = new Pair(RemoteMappingAction.YELLOW, KeyEvent.KEYCODE_2);
        pairs[2] = new Pair(RemoteMappingAction.GREEN, KeyEvent.KEYCODE_3);
        pairs[3] = new Pair(RemoteMappingAction.BROWN, KeyEvent.KEYCODE_4);
        pairs[4] = new Pair(RemoteMappingAction.BLUE, KeyEvent.KEYCODE_5);
        pairs[5] = new Pair(RemoteMappingAction.PINK, KeyEvent.KEYCODE_6);
        pairs[6] = new Pair(RemoteMappingAction.BLACK, KeyEvent.KEYCODE_7);
        pairs[7] = new Pair(RemoteMappingAction.FREE_BALL, KeyEvent.KEYCODE_0);
        pairs[8] = new Pair(RemoteMappingAction.BALL_HISTORY, KeyEvent.KEYCODE_9);
        // Volume up is not a digit, so canonical leaves it unchanged and only the exact code
        // matches NEXT_QUEUE.
        pairs[9] = new Pair(RemoteMappingAction.NEXT_QUEUE, KeyEvent.KEYCODE_VOLUME_UP);
        final LinkedHashMap<RemoteMappingAction, Integer> map = new LinkedHashMap<>(MapsKt.mapCapacity(10));
        MapsKt.putAll(map, pairs);
        mappings = map;
    }
}
