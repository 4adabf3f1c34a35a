/*
 * Groups four lists (players, matches, tournaments and tournament matches) into one value, with
 * field-by-field equals, hashCode and toString that each take the fields in that declaration
 * order. The constructor refuses null lists, so the other methods call hashCode and toString on
 * the fields with no null checks.
 */
package app.repository;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class BackupExportData {

    public final List players;
    public final List matches;
    public final List tournaments;
    public final List tournamentMatches;

    public BackupExportData(List players, List matches, List tournaments, List tournamentMatches) {
        super();
        // Each check throws, naming the parameter, if that list is null; empty lists are accepted.
        Intrinsics.checkNotNullParameter(players, "players");
        Intrinsics.checkNotNullParameter(matches, "matches");
        Intrinsics.checkNotNullParameter(tournaments, "tournaments");
        Intrinsics.checkNotNullParameter(tournamentMatches, "tournamentMatches");
        this.players = players;
        this.matches = matches;
        this.tournaments = tournaments;
        this.tournamentMatches = tournamentMatches;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BackupExportData)) {
            return false;
        }
        BackupExportData backupExportData = (BackupExportData) other;
        // Lists compare by List.equals, so they need equal elements in the same order; the first
        // list that differs ends the check.
        if (!Intrinsics.areEqual(this.players, backupExportData.players)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.matches, backupExportData.matches)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.tournaments, backupExportData.tournaments)) {
            return false;
        }
        return Intrinsics.areEqual(this.tournamentMatches, backupExportData.tournamentMatches);
    }

    @Override
    public final int hashCode() {
        // Folds the list hashes as ((p*31+m)*31+t)*31+tm in wrapping int arithmetic; list hashes
        // 1, 2, 3 and 4 give ((31+2)*31+3)*31+4 = 31810.
        int hashCode = this.players.hashCode();
        return this.tournamentMatches.hashCode()
                + (this.tournaments.hashCode() + (this.matches.hashCode() + hashCode * 31) * 31) * 31;
    }

    @Override
    public final String toString() {
        List list = this.players;
        List list2 = this.matches;
        List list3 = this.tournaments;
        List list4 = this.tournamentMatches;
        StringBuilder sb = new StringBuilder("BackupExportData(players=");
        sb.append(list);
        sb.append(", matches=");
        sb.append(list2);
        sb.append(", tournaments=");
        sb.append(list3);
        sb.append(", tournamentMatches=");
        sb.append(list4);
        sb.append(")");
        return sb.toString();
    }
}
