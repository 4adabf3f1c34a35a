/*
 * Key object holding a MatchDaos and an s3.i_2 built from the permits count; all instances compare
 * equal and share one hash.
 */
package app.source;

public final class CacheKey {
    public final MatchDaos playerId;
    public final s3.i_2 transformation;

    public CacheKey(int permits, MatchDaos matchDaos) {
        this.playerId = matchDaos;
        // Reading the field makes sure s3.j_2 is initialized first
        int ignored = s3.j_2.a;
        this.transformation = new s3.i_2(permits, 0);
    }

    @Override
    public final boolean equals(Object obj) {
        // Fields play no part here, so any two CacheKeys are interchangeable as map keys.
        return obj instanceof CacheKey;
    }

    @Override
    public final int hashCode() {
        return CacheKey.class.hashCode();
    }
}
