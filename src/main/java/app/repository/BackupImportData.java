/*
 * Holds a BackupPayloadType, an int schema version and four lists (players, matches, tournaments,
 * tournament matches), compared, hashed and printed field by field in that order. Unlike the
 * export value, the constructor checks nothing, so null fields are stored as given.
 */
package app.repository;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class BackupImportData {

    public final BackupPayloadType payloadType;
    public final int schemaVersion;
    public final List players;
    public final List matches;
    public final List tournaments;
    public final List tournamentMatches;

    public BackupImportData(
        BackupPayloadType payloadType,
        int schemaVersion,
        List players,
        List matches,
        List tournaments,
        List tournamentMatches) {
        super();
        this.payloadType = payloadType;
        this.schemaVersion = schemaVersion;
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
        if (!(other instanceof BackupImportData)) {
            return false;
        }
        BackupImportData backupImportData = (BackupImportData) other;
        // payloadType is compared by reference and schemaVersion as a plain int before any list is
        // looked at.
        if (this.payloadType != backupImportData.payloadType) {
            return false;
        }
        if (this.schemaVersion != backupImportData.schemaVersion) {
            return false;
        }
        if (!Intrinsics.areEqual(this.players, backupImportData.players)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.matches, backupImportData.matches)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.tournaments, backupImportData.tournaments)) {
            return false;
        }
        return Intrinsics.areEqual(this.tournamentMatches, backupImportData.tournamentMatches);
    }

    @Override
    public final int hashCode() {
        // Wraps in int arithmetic as ((((type*31+version)*31+p)*31+m)*31+t)*31+tm; it calls
        // hashCode on all five reference fields, so they must be non-null here even though equals
        // and toString accept nulls.
        int hashCode = this.payloadType.hashCode();
        return this.tournamentMatches.hashCode()
                + (this.tournaments.hashCode()
                    + (this.matches.hashCode()
                        + (this.players.hashCode() + ((hashCode * 31) + this.schemaVersion) * 31) * 31)
                        * 31)
                    * 31;
    }

    @Override
    public final String toString() {
        // String concatenation prints any null field as "null".
        return "BackupImportData(payloadType=" + this.payloadType + ", schemaVersion=" + this.schemaVersion + ", players=" + this.players + ", matches=" + this.matches + ", tournaments=" + this.tournaments + ", tournamentMatches=" + this.tournamentMatches + ")";
    }
}
