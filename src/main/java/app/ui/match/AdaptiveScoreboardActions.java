/*
 * Bundles fourteen callbacks into one immutable value that a scoreboard can invoke. The callbacks
 * are Kotlin function objects that take zero, one or two arguments. The fourteen-argument
 * constructor rejects any null before it stores anything, so every field is non-null afterwards.
 * The thirteen-argument constructor forwards to it with a do-nothing dismissHistory. equals,
 * hashCode and toString each walk all fields in declaration order, so two bundles are equal only
 * when every callback is equal by its own equals.
 */
package app.ui.match;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class AdaptiveScoreboardActions {
    /**
     * selectPlayer, score and removeQueue are Function1 and moveQueue is Function2, all raw types,
     * so the compiler does not check argument or return types. Callers must pass values that the
     * receiving lambdas can handle.
     */
    public final Function1 selectPlayer;
    public final Function1 score;
    public final Function0 foul;
    public final Function0 freeBall;
    public final Function0 hideRed;
    public final Function0 undo;
    public final Function0 addQueue;
    public final Function0 history;
    public final Function0 next;
    public final Function0 finish;
    public final Function0 switchPlayer;
    public final Function1 removeQueue;
    public final Function2 moveQueue;
    /**
     * This is the only callback with a fallback value; the caller must supply every other one.
     */
    public final Function0 dismissHistory;

    public AdaptiveScoreboardActions(
            Function1 selectPlayer,
            Function1 score,
            Function0 foul,
            Function0 freeBall,
            Function0 hideRed,
            Function0 undo,
            Function0 addQueue,
            Function0 history,
            Function0 next,
            Function0 finish,
            Function0 switchPlayer,
            Function1 removeQueue,
            Function2 moveQueue) {
        // For callers that do not pass dismissHistory: it does nothing (NoOpAction), so every field
        // stays non-null.
        this(
                selectPlayer,
                score,
                foul,
                freeBall,
                hideRed,
                undo,
                addQueue,
                history,
                next,
                finish,
                switchPlayer,
                removeQueue,
                moveQueue,
                NoOpAction.INSTANCE);
    }

    /**
     * Every parameter is checked before any field is assigned, so a null argument makes
     * Intrinsics.checkNotNullParameter throw and no half-filled instance is returned.
     */
    public AdaptiveScoreboardActions(
            Function1 selectPlayer,
            Function1 score,
            Function0 foul,
            Function0 freeBall,
            Function0 hideRed,
            Function0 undo,
            Function0 addQueue,
            Function0 history,
            Function0 next,
            Function0 finish,
            Function0 switchPlayer,
            Function1 removeQueue,
            Function2 moveQueue,
            Function0 dismissHistory) {
        Intrinsics.checkNotNullParameter(selectPlayer, "selectPlayer");
        Intrinsics.checkNotNullParameter(score, "score");
        Intrinsics.checkNotNullParameter(foul, "foul");
        Intrinsics.checkNotNullParameter(freeBall, "freeBall");
        Intrinsics.checkNotNullParameter(hideRed, "hideRed");
        Intrinsics.checkNotNullParameter(undo, "undo");
        Intrinsics.checkNotNullParameter(addQueue, "addQueue");
        Intrinsics.checkNotNullParameter(history, "history");
        Intrinsics.checkNotNullParameter(next, "next");
        Intrinsics.checkNotNullParameter(finish, "finish");
        // The null-check message names this parameter "switch", the same label toString prints,
        // not the field name switchPlayer.
        Intrinsics.checkNotNullParameter(switchPlayer, "switch");
        Intrinsics.checkNotNullParameter(removeQueue, "removeQueue");
        Intrinsics.checkNotNullParameter(moveQueue, "moveQueue");
        Intrinsics.checkNotNullParameter(dismissHistory, "dismissHistory");
        this.selectPlayer = selectPlayer;
        this.score = score;
        this.foul = foul;
        this.freeBall = freeBall;
        this.hideRed = hideRed;
        this.undo = undo;
        this.addQueue = addQueue;
        this.history = history;
        this.next = next;
        this.finish = finish;
        this.switchPlayer = switchPlayer;
        this.removeQueue = removeQueue;
        this.moveQueue = moveQueue;
        this.dismissHistory = dismissHistory;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        // The class is final, so this instanceof test accepts exactly this class. The field
        // comparisons below then return false at the first field that differs.
        if (!(other instanceof AdaptiveScoreboardActions)) return false;
        AdaptiveScoreboardActions actions = (AdaptiveScoreboardActions) other;
        if (!Intrinsics.areEqual(this.selectPlayer, actions.selectPlayer)) return false;
        if (!Intrinsics.areEqual(this.score, actions.score)) return false;
        if (!Intrinsics.areEqual(this.foul, actions.foul)) return false;
        if (!Intrinsics.areEqual(this.freeBall, actions.freeBall)) return false;
        if (!Intrinsics.areEqual(this.hideRed, actions.hideRed)) return false;
        if (!Intrinsics.areEqual(this.undo, actions.undo)) return false;
        if (!Intrinsics.areEqual(this.addQueue, actions.addQueue)) return false;
        if (!Intrinsics.areEqual(this.history, actions.history)) return false;
        if (!Intrinsics.areEqual(this.next, actions.next)) return false;
        if (!Intrinsics.areEqual(this.finish, actions.finish)) return false;
        if (!Intrinsics.areEqual(this.switchPlayer, actions.switchPlayer)) return false;
        if (!Intrinsics.areEqual(this.removeQueue, actions.removeQueue)) return false;
        if (!Intrinsics.areEqual(this.moveQueue, actions.moveQueue)) return false;
        if (!Intrinsics.areEqual(this.dismissHistory, actions.dismissHistory)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Fields are never null after construction, so hashCode is called directly. Each step adds
        // the next field's hash and multiplies by 31. With three fields hashing to 1, 2 and 3, the
        // same scheme gives (1*31 + 2)*31 + 3 = 1026. Here it runs over all fourteen fields, and
        // int overflow simply wraps.
        int result = this.selectPlayer.hashCode() * 31;
        result = (this.score.hashCode() + result) * 31;
        result = (this.foul.hashCode() + result) * 31;
        result = (this.freeBall.hashCode() + result) * 31;
        result = (this.hideRed.hashCode() + result) * 31;
        result = (this.undo.hashCode() + result) * 31;
        result = (this.addQueue.hashCode() + result) * 31;
        result = (this.history.hashCode() + result) * 31;
        result = (this.next.hashCode() + result) * 31;
        result = (this.finish.hashCode() + result) * 31;
        result = (this.switchPlayer.hashCode() + result) * 31;
        result = (this.removeQueue.hashCode() + result) * 31;
        result = (this.moveQueue.hashCode() + result) * 31;
        return this.dismissHistory.hashCode() + result;
    }

    @Override
    public String toString() {
        // Prints each callback through its own toString, with switchPlayer shown under the label
        // "switch".
        return "AdaptiveScoreboardActions(selectPlayer="
                + this.selectPlayer
                + ", score="
                + this.score
                + ", foul="
                + this.foul
                + ", freeBall="
                + this.freeBall
                + ", hideRed="
                + this.hideRed
                + ", undo="
                + this.undo
                + ", addQueue="
                + this.addQueue
                + ", history="
                + this.history
                + ", next="
                + this.next
                + ", finish="
                + this.finish
                + ", switch="
                + this.switchPlayer
                + ", removeQueue="
                + this.removeQueue
                + ", moveQueue="
                + this.moveQueue
                + ", dismissHistory="
                + this.dismissHistory
                + ")";
    }
}
