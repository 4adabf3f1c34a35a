/*
 * Immutable snapshot of the statistics screen: ranked rows, three totals, a loading flag and an
 * optional error message, with value equality and hashing over all six fields.
 */
package app.statistics;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import r2.x_2;

public final class StatisticsUiState {
    /**
     * May be null; null hashes as 0 and equals another null.
     */
    public final String errorMsg;
    public final boolean isLoading;
    public final List rankedPlayers;
    public final int totalCompletedMatches;
    public final int totalCompletedTournaments;
    public final int totalPlayers;

    public StatisticsUiState(List rankedPlayers, int totalPlayers, int totalCompletedMatches, int totalCompletedTournaments, boolean isLoading, String errorMsg) {
        Intrinsics.checkNotNullParameter(rankedPlayers, "rankedPlayers");
        this.rankedPlayers = rankedPlayers;
        this.totalPlayers = totalPlayers;
        this.totalCompletedMatches = totalCompletedMatches;
        this.totalCompletedTournaments = totalCompletedTournaments;
        this.isLoading = isLoading;
        this.errorMsg = errorMsg;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StatisticsUiState)) {
            return false;
        }
        StatisticsUiState statisticsUiState = (StatisticsUiState) obj;
        if (!Intrinsics.areEqual(this.rankedPlayers, statisticsUiState.rankedPlayers)) {
            return false;
        }
        if (this.totalPlayers != statisticsUiState.totalPlayers) {
            return false;
        }
        if (this.totalCompletedMatches != statisticsUiState.totalCompletedMatches) {
            return false;
        }
        if (this.totalCompletedTournaments != statisticsUiState.totalCompletedTournaments) {
            return false;
        }
        if (this.isLoading != statisticsUiState.isLoading) {
            return false;
        }
        return Intrinsics.areEqual(this.errorMsg, statisticsUiState.errorMsg);
    }

    @Override
    public final int hashCode() {
        int hashCode = ((((((this.rankedPlayers.hashCode() * 31) + this.totalPlayers) * 31) + this.totalCompletedMatches) * 31) + this.totalCompletedTournaments) * 31;
        // 1231 and 1237 are Boolean.hashCode's values for true and false.
        int loadingHash = 1231;
        if (!this.isLoading) {
            loadingHash = 1237;
        }
        int result = (hashCode + loadingHash) * 31;
        String str = this.errorMsg;
        return result + (str == null ? 0 : str.hashCode());
    }

    @Override
    public final String toString() {
        return "StatisticsUiState(rankedPlayers=" + this.rankedPlayers + ", totalPlayers=" + this.totalPlayers + ", totalCompletedMatches=" + this.totalCompletedMatches + ", totalCompletedTournaments=" + this.totalCompletedTournaments + ", isLoading=" + this.isLoading + ", errorMsg=" + this.errorMsg + ")";
    }

    // The mask selects which arguments take their default values
    public StatisticsUiState(boolean isLoading, String errorMsg, int mask) {
        // Totals are always 0 here. Bit 1 picks x_2.f as the list, and without it the list is
        // null, which the main constructor rejects; bit 16 forces isLoading true and bit 32 forces
        // errorMsg null, while bits 2, 4 and 8 change nothing. Example: the view model passes
        // (true, null, 47); 47 is 1 + 2 + 4 + 8 + 32, so the list is x_2.f, isLoading stays the
        // passed true and errorMsg is null.
        this((mask & 1) != 0 ? x_2.f : null, 0, 0, 0, (mask & 16) != 0 ? true : isLoading, (mask & 32) != 0 ? null : errorMsg);
    }
}
