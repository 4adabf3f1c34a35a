package app.util2

import app.util.AppUtils

/**
 * The plan tier a licence grants: key is the lease's "package" claim, maxSeats caps the tables and
 * devices the lease may name (null is no cap).
 */
enum class Limit(val key: String, val message: String, val maxSeats: Int?) {
    STARTER("starter", "Starter", 1),
    CLUB("club", "Club", 4),
    UNLIMITED("unlimited", "Unlimited", null);

    fun allowsTournaments(): Boolean = this != STARTER

    fun isActive(): Boolean = allowsTournaments()

    /** Plans above Starter show the full scoreboard; Starter shows the starter scoreboard. */
    fun showsFullScoreboard(): Boolean = this != STARTER

    companion object {
        @JvmField
        val appUtils = AppUtils()
    }
}
