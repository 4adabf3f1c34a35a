/*
 * Acts as one Comparator for several element types: kind picks the type both arguments are cast to
 * and the secondary key that settles ties. The delegate comparator decides first, and only its
 * result of 0 falls through to the secondary key, which Kotlin's compareValues compares. Arguments
 * that do not match kind's type throw ClassCastException. Any kind outside 0 to 10 uses the
 * default TournamentMatch ordering.
 */
package app.sync;

import com.mivivex.snooker.data.model.Player;
import com.mivivex.snooker.data.model.TournamentMatch;

import app.statistics.RankedPlayerStat;

import java.util.Comparator;
import java.util.Locale;

import kotlin.Pair;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.internal.Intrinsics;

// Breaks ties of the delegate comparator with a secondary key selected by kind
public final class SortComparator implements Comparator {
    /**
     * Fixed per instance. Kinds 0, 1 and the default share the bracket-position rule, and kinds 4
     * and 5 share the lowercase-name rule.
     */
    public final int kind;
    /**
     * The primary ordering; a nonzero result from it is returned unchanged.
     */
    public final Comparator delegate;

    public SortComparator(Comparator comparator, int kind) {
        this.kind = kind;
        this.delegate = comparator;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                TournamentMatch tournamentMatch = (TournamentMatch) obj;
                TournamentMatch tournamentMatch2 = (TournamentMatch) obj2;
                int compare = this.delegate.compare(tournamentMatch, tournamentMatch2);
                // Ties go to the lower bracket position first, for example 2 before 5.
                return compare == 0 ? ComparisonsKt.compareValues(Integer.valueOf(tournamentMatch.getBracketPosition()), Integer.valueOf(tournamentMatch2.getBracketPosition())) : compare;
            case 1:
                TournamentMatch tournamentMatch3 = (TournamentMatch) obj;
                TournamentMatch tournamentMatch4 = (TournamentMatch) obj2;
                int compare2 = this.delegate.compare(tournamentMatch3, tournamentMatch4);
                return compare2 == 0 ? ComparisonsKt.compareValues(Integer.valueOf(tournamentMatch3.getBracketPosition()), Integer.valueOf(tournamentMatch4.getBracketPosition())) : compare2;
            case 2:
                Pair pair = (Pair) obj;
                Pair pair2 = (Pair) obj2;
                int compare3 = this.delegate.compare(pair, pair2);
                // Second components are cast to Comparable. compareValues places a null before any
                // non-null value, and a value that is not Comparable throws ClassCastException.
                return compare3 == 0 ? ComparisonsKt.compareValues((Comparable) pair.getSecond(), (Comparable) pair2.getSecond()) : compare3;
            case 3:
                Player player = (Player) obj;
                Player player2 = (Player) obj2;
                int compare4 = this.delegate.compare(player, player2);
                // Ties go to the player with fewer total matches first.
                return compare4 == 0 ? ComparisonsKt.compareValues(Integer.valueOf(player.getTotalMatches()), Integer.valueOf(player2.getTotalMatches())) : compare4;
            case 4:
                Player player3 = (Player) obj;
                Player player4 = (Player) obj2;
                int compare5 = this.delegate.compare(player3, player4);
                if (compare5 != 0) {
                    return compare5;
                }
                // Names are lowercased with Locale.ROOT so the tie-break ignores case whatever the
                // device locale is. Without this, "Bob" would sort before "alice" because
                // uppercase letters compare lower.
                String lowerCase = player3.getName().toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(lowerCase, "toLowerCase(...)");
                String lowerCase2 = player4.getName().toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(lowerCase2, "toLowerCase(...)");
                return ComparisonsKt.compareValues(lowerCase, lowerCase2);
            case 5:
                Player player5 = (Player) obj;
                Player player6 = (Player) obj2;
                int compare6 = this.delegate.compare(player5, player6);
                if (compare6 != 0) {
                    return compare6;
                }
                Locale locale = Locale.ROOT;
                String lowerCase3 = player5.getName().toLowerCase(locale);
                Intrinsics.checkNotNullExpressionValue(lowerCase3, "toLowerCase(...)");
                String lowerCase4 = player6.getName().toLowerCase(locale);
                Intrinsics.checkNotNullExpressionValue(lowerCase4, "toLowerCase(...)");
                return ComparisonsKt.compareValues(lowerCase3, lowerCase4);
            case 6:
                Player player7 = (Player) obj;
                Player player8 = (Player) obj2;
                int compare7 = this.delegate.compare(player7, player8);
                // Ties fall to ascending id, which gives a total order when ids are unique.
                return compare7 == 0 ? ComparisonsKt.compareValues(Long.valueOf(player7.getId()), Long.valueOf(player8.getId())) : compare7;
            case 7:
                RankedPlayerStat rankedPlayerStat = (RankedPlayerStat) obj;
                RankedPlayerStat rankedPlayerStat2 = (RankedPlayerStat) obj2;
                int compare8 = this.delegate.compare(rankedPlayerStat, rankedPlayerStat2);
                if (compare8 != 0) {
                    return compare8;
                }
                String lowerCase5 = rankedPlayerStat.getPlayerName().toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(lowerCase5, "toLowerCase(...)");
                String lowerCase6 = rankedPlayerStat2.getPlayerName().toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(lowerCase6, "toLowerCase(...)");
                // Same case-insensitive name tie-break as kinds 4 and 5.
                return ComparisonsKt.compareValues(lowerCase5, lowerCase6);
            case 8:
                RankedPlayerStat rankedPlayerStat3 = (RankedPlayerStat) obj;
                RankedPlayerStat rankedPlayerStat4 = (RankedPlayerStat) obj2;
                int compare9 = this.delegate.compare(rankedPlayerStat3, rankedPlayerStat4);
                // The arguments are swapped, so ties put the higher win percentage first. With the
                // first at 60.0 and the second at 75.0, compareValues(75.0, 60.0) is positive, so
                // the 75.0 entry sorts first.
                return compare9 == 0 ? ComparisonsKt.compareValues(Double.valueOf(rankedPlayerStat4.getWinPercentage()), Double.valueOf(rankedPlayerStat3.getWinPercentage())) : compare9;
            case 9:
                RankedPlayerStat rankedPlayerStat5 = (RankedPlayerStat) obj;
                RankedPlayerStat rankedPlayerStat6 = (RankedPlayerStat) obj2;
                int compare10 = this.delegate.compare(rankedPlayerStat5, rankedPlayerStat6);
                // Swapped the same way: ties put the higher max break first.
                return compare10 == 0 ? ComparisonsKt.compareValues(Integer.valueOf(rankedPlayerStat6.getMaxBreak()), Integer.valueOf(rankedPlayerStat5.getMaxBreak())) : compare10;
            case 10:
                RankedPlayerStat rankedPlayerStat7 = (RankedPlayerStat) obj;
                RankedPlayerStat rankedPlayerStat8 = (RankedPlayerStat) obj2;
                int compare11 = this.delegate.compare(rankedPlayerStat7, rankedPlayerStat8);
                // Swapped the same way: ties put the higher average points per match first.
                return compare11 == 0 ? ComparisonsKt.compareValues(Double.valueOf(rankedPlayerStat8.getAveragePointsPerMatch()), Double.valueOf(rankedPlayerStat7.getAveragePointsPerMatch())) : compare11;
            default:
                TournamentMatch tournamentMatch5 = (TournamentMatch) obj;
                TournamentMatch tournamentMatch6 = (TournamentMatch) obj2;
                int compare12 = this.delegate.compare(tournamentMatch5, tournamentMatch6);
                // Reached for kind 11 and above or for negative kinds, and behaves like kinds 0
                // and 1.
                return compare12 == 0 ? ComparisonsKt.compareValues(Integer.valueOf(tournamentMatch5.getBracketPosition()), Integer.valueOf(tournamentMatch6.getBracketPosition())) : compare12;
        }
    }
}
