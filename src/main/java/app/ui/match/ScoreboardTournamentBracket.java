/*
 * Immutable tournament bracket value holding an id, a name, a round count, an optional champion id
 * and the list of bracket matches. Equality and hashing cover all five fields.
 */
package app.ui.match;

import app.util.AppUtils;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class ScoreboardTournamentBracket {
    /**
     * A single AppUtils instance, created when the class loads and shared through the static field
     * Companion.
     */
    public static final AppUtils Companion = new AppUtils();
    public final long id;
    public final String name;
    public final int rounds;
    public final Long championId;
    public final List<ScoreboardBracketMatch> matches;

    /**
     * The matches list is stored as given, not copied, so later changes to that ArrayList show
     * through matches.
     */
    public ScoreboardTournamentBracket(long id, String name, int rounds, Long championId, ArrayList matches) {
        Intrinsics.checkNotNullParameter(name, "name");
        this.id = id;
        this.name = name;
        this.rounds = rounds;
        this.championId = championId;
        this.matches = matches;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ScoreboardTournamentBracket)) return false;
        ScoreboardTournamentBracket tournamentBracket = (ScoreboardTournamentBracket) other;
        if (this.id != tournamentBracket.id) return false;
        if (!Intrinsics.areEqual(this.name, tournamentBracket.name)) return false;
        if (this.rounds != tournamentBracket.rounds) return false;
        // championId is a boxed Long and may be null; areEqual treats two nulls as equal.
        if (!Intrinsics.areEqual(this.championId, tournamentBracket.championId)) return false;
        if (!Intrinsics.areEqual(this.matches, tournamentBracket.matches)) return false;
        return true;
    }

    public int hashCode() {
        int iE = ((((Long.hashCode(this.id) * 31) + this.name.hashCode()) * 31) + this.rounds) * 31;
        Long l = this.championId;
        // Example: id 1, a name hashing to 2, 3 rounds, a null champion and matches hashing to 4
        // give ((1*31 + 2)*31 + 3)*31 = 31806, then 31806*31 + 4 = 985990.
        return this.matches.hashCode() + ((iE + (l == null ? 0 : l.hashCode())) * 31);
    }

    public String toString() {
        return "ScoreboardTournamentBracket(id=" + this.id + ", name=" + this.name + ", rounds=" + this.rounds + ", championId=" + this.championId + ", matches=" + this.matches + ")";
    }
}
