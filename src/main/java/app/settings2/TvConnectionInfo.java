/*
 * Immutable description of a TV link: a pair code, a device id, an optional table name, and flags
 * for whether it is paired and whether a game is running. Equality, hashing and the printed form
 * all cover the five fields in declaration order.
 */
package app.settings2;

public final class TvConnectionInfo {
    public final String pairCode;
    public final String deviceId;
    public final String tableName;
    public final boolean paired;
    public final boolean gameRunning;

    /**
     * pairCode and deviceId are checked and throw on null; tableName is left unchecked and may be
     * null.
     */
    public TvConnectionInfo(String pairCode, String deviceId, String tableName, boolean paired, boolean gameRunning) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(pairCode, "pairCode");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(deviceId, "deviceId");
        this.pairCode = pairCode;
        this.deviceId = deviceId;
        this.tableName = tableName;
        this.paired = paired;
        this.gameRunning = gameRunning;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) return true;
        if (!(object instanceof TvConnectionInfo)) return false;
        TvConnectionInfo other = (TvConnectionInfo) object;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(pairCode, other.pairCode)) return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(deviceId, other.deviceId)) return false;
        if (!kotlin.jvm.internal.Intrinsics.areEqual(tableName, other.tableName)) return false;
        if (paired != other.paired) return false;
        // The last field's comparison is returned directly instead of falling through to a final
        // true.
        return gameRunning == other.gameRunning;
    }

    @Override
    public final int hashCode() {
        int n = pairCode.hashCode() * 31;
        int deviceHash = (n + java.util.Objects.hashCode(deviceId)) * 31;
        // Booleans contribute 1231 for true and 1237 for false, the values Boolean.hashCode uses.
        // For example, with paired true and gameRunning false, they fold in as (h + 1231) * 31 +
        // 1237, where h is the hash of the three strings so far times 31.
        return ((deviceHash + java.util.Objects.hashCode(tableName)) * 31 + (paired ? 1231 : 1237)) * 31 + (gameRunning ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("TvConnectionInfo(pairCode=");
        stringBuilder.append(pairCode);
        stringBuilder.append(", deviceId=");
        stringBuilder.append(deviceId);
        stringBuilder.append(", tableName=");
        stringBuilder.append(tableName);
        stringBuilder.append(", paired=");
        stringBuilder.append(paired);
        stringBuilder.append(", gameRunning=");
        stringBuilder.append(gameRunning);
        stringBuilder.append(')');
        return stringBuilder.toString();
    }
}
