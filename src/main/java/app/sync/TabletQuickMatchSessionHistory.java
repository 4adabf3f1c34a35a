/*
 * Records one past session as its start and end times, both nullable, and the non-null list of
 * match ids played in it. equals, hashCode and toString are value-based over those three fields.
 */
package app.sync;

import androidx.annotation.Nullable;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class TabletQuickMatchSessionHistory {
    @Nullable public final Long sessionEndedAt;
    @Nullable public final Long sessionStartedAt;

    /**
     * Both times null and matchIds empty.
     */
    public TabletQuickMatchSessionHistory() {
        this(null, null, CollectionsKt.emptyList());
    }

    /**
     * Only matchIds is null-checked. The times may be null and are stored as given, and the list
     * is kept as the same reference.
     */
    public TabletQuickMatchSessionHistory(Long sessionStartedAt, Long sessionEndedAt, List<Long> matchIds) {
        Intrinsics.checkNotNullParameter(matchIds, "matchIds");
        this.sessionStartedAt = sessionStartedAt;
        this.sessionEndedAt = sessionEndedAt;
        this.matchIds = matchIds;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TabletQuickMatchSessionHistory)) {
            return false;
        }
        TabletQuickMatchSessionHistory tabletQuickMatchSessionHistory = (TabletQuickMatchSessionHistory) obj;
        // Equal only when both times match, null matching null, and the lists are equal element by
        // element in order.
        return Intrinsics.areEqual(this.sessionStartedAt, tabletQuickMatchSessionHistory.sessionStartedAt) && Intrinsics.areEqual(this.sessionEndedAt, tabletQuickMatchSessionHistory.sessionEndedAt) && Intrinsics.areEqual(this.matchIds, tabletQuickMatchSessionHistory.matchIds);
    }

    @Override
    public final int hashCode() {
        // Computes (hash(start) * 31 + hash(end)) * 31 + matchIds.hashCode(), using 0 for a null
        // time, so equal histories hash alike.
        int i;
        Long startedAt = this.sessionStartedAt;
        int i2 = 0;
        if (startedAt == null) {
            i = 0;
        } else {
            i = startedAt.hashCode();
        }
        int i3 = i * 31;
        Long endedAt = this.sessionEndedAt;
        if (endedAt != null) {
            i2 = endedAt.hashCode();
        }
        return this.matchIds.hashCode() + ((i3 + i2) * 31);
    }

    @Override
    public final String toString() {
        Long startedAt = this.sessionStartedAt;
        Long endedAt = this.sessionEndedAt;
        List<Long> list = this.matchIds;
        return "TabletQuickMatchSessionHistory(sessionStartedAt=" + startedAt + ", sessionEndedAt=" + endedAt + ", matchIds=" + list + ")";
    }

    public final List<Long> matchIds;
}
