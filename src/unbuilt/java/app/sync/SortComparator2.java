/*
 * A Comparator whose ordering is chosen by the kind given at construction; compare casts both
 * arguments to the type its case expects, so pairing a kind with other elements ends in a
 * ClassCastException. Most cases reduce each element to one key and pass the pair to y2.b_2.I.
 * Kinds 0, 2, 3, 4, 7 and 11 pass o2's key first, the rest pass o's first. Kinds 0, 2 and 3 share
 * a key, as do 6, 8 and 12, and any kind outside 0 to 13 takes the ArchiveEntry case.
 */
package app.sync;

import com.mivivex.snooker.data.model.Match;
import com.mivivex.snooker.data.model.Player;
import com.mivivex.snooker.data.model.Tournament;
import com.mivivex.snooker.data.model.TournamentMatch;

import java.util.Comparator;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import app.statistics.RankedPlayerStat;
import archive.ArchiveEntry;

public final class SortComparator2 implements Comparator {
    public final int kind;

    public SortComparator2(final int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(final Object o, final Object o2) {
        switch (this.kind) {
            default: {
                // Reached for every kind outside 0 to 13; it orders ArchiveEntry values by
                // sortKey.
                return y2.b_2.I(((ArchiveEntry)o).sortKey, ((ArchiveEntry)o2).sortKey);
            }
            case 13: {
                final String s = (String)o;
                final String s2 = (String)o2;
                final int length = s.length();
                final int length2 = s2.length();
                // The first four characters are not compared.
                for (int min = Math.min(length, length2), i = 4; i < min; ++i) {
                    final char char1 = s.charAt(i);
                    final char char2 = s2.charAt(i);
                    if (char1 != char2) {
                        // Only whether k returns zero or more matters here: that maps to 1, and
                        // anything lower maps to -1.
                        return w2.f_2.k(char1, char2) >= 0 ? 1 : -1;
                    }
                }
                // When no compared character differs, length decides: "abcdX1" against "wxyzX"
                // gives 1. Any two strings of at most four characters compare by length alone, so
                // "abcd" and "zzzz" give 0.
                if (length == length2) {
                    return 0;
                }
                return length >= length2 ? 1 : -1;
            }
            case 12: {
                return y2.b_2.I(((TournamentMatch)o).getRoundNumber(), ((TournamentMatch)o2).getRoundNumber());
            }
            case 11: {
                // RankedPlayerStat wins go in with o2's first, while case 10 passes Player wins in
                // o, o2 order.
                return y2.b_2.I(((RankedPlayerStat)o2).wins, ((RankedPlayerStat)o).wins);
            }
            case 10: {
                return y2.b_2.I(((Player)o).getWins(), ((Player)o2).getWins());
            }
            case 9: {
                return y2.b_2.I((Comparable)((q2.i_2)o).g, (Comparable)((q2.i_2)o2).g);
            }
            case 8: {
                return y2.b_2.I(((TournamentMatch)o).getRoundNumber(), ((TournamentMatch)o2).getRoundNumber());
            }
            case 7: {
                final CharSequence charSequence = (CharSequence)((Map.Entry)o2).getKey();
                // Every {digits} token is removed before measuring, so the key "Score {0} of {12}"
                // counts as 10 characters; both patterns are compiled anew on each call.
                final Pattern compile3 = Pattern.compile("\\{\\d+\\}");
                final String replaceAll3 = compile3.matcher(charSequence).replaceAll("");
                final int length3 = replaceAll3.length();
                final CharSequence charSequence2 = (CharSequence)((Map.Entry)o).getKey();
                final Pattern compile4 = Pattern.compile("\\{\\d+\\}");
                final String replaceAll4 = compile4.matcher(charSequence2).replaceAll("");
                return y2.b_2.I(length3, replaceAll4.length());
            }
            case 6: {
                return y2.b_2.I(((TournamentMatch)o).getRoundNumber(), ((TournamentMatch)o2).getRoundNumber());
            }
            case 5: {
                return y2.b_2.I(((TournamentMatch)o).getBracketPosition(), ((TournamentMatch)o2).getBracketPosition());
            }
            case 4: {
                return y2.b_2.I(((Tournament)o2).getCreatedAt(), ((Tournament)o).getCreatedAt());
            }
            case 3: {
                final Match match = (Match)o2;
                // A match's key is endedAt when set, else startedAt: one ended at 500 after
                // starting at 100 counts as 500, and an unfinished one started at 300 counts as
                // 300.
                final Long endedAt = match.getEndedAt();
                long startedAt;
                if (endedAt != null) {
                    startedAt = endedAt;
                }
                else {
                    startedAt = match.getStartedAt();
                }
                final Match match2 = (Match)o;
                final Long endedAt2 = match2.getEndedAt();
                long startedAt2;
                if (endedAt2 != null) {
                    startedAt2 = endedAt2;
                }
                else {
                    startedAt2 = match2.getStartedAt();
                }
                return y2.b_2.I(startedAt, startedAt2);
            }
            case 2: {
                final Match match3 = (Match)o2;
                // Same key and argument order as case 3.
                final Long endedAt3 = match3.getEndedAt();
                long startedAt3;
                if (endedAt3 != null) {
                    startedAt3 = endedAt3;
                }
                else {
                    startedAt3 = match3.getStartedAt();
                }
                final Match match4 = (Match)o;
                final Long endedAt4 = match4.getEndedAt();
                long startedAt4;
                if (endedAt4 != null) {
                    startedAt4 = endedAt4;
                }
                else {
                    startedAt4 = match4.getStartedAt();
                }
                return y2.b_2.I(startedAt3, startedAt4);
            }
            case 1: {
                // Locale.ROOT makes the lower-casing independent of the device locale, so names
                // compare the same on every device.
                final String lowerCase = ((Player)o).getName().toLowerCase(Locale.ROOT);
                final String lowerCase2 = ((Player)o2).getName().toLowerCase(Locale.ROOT);
                return y2.b_2.I(lowerCase, lowerCase2);
            }
            case 0: {
                final Match match5 = (Match)o2;
                // Same as case 3 again.
                final Long endedAt5 = match5.getEndedAt();
                long startedAt5;
                if (endedAt5 != null) {
                    startedAt5 = endedAt5;
                }
                else {
                    startedAt5 = match5.getStartedAt();
                }
                final Match match6 = (Match)o;
                final Long endedAt6 = match6.getEndedAt();
                long startedAt6;
                if (endedAt6 != null) {
                    startedAt6 = endedAt6;
                }
                else {
                    startedAt6 = match6.getStartedAt();
                }
                return y2.b_2.I(startedAt5, startedAt6);
            }
        }
    }
}
