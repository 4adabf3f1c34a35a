/*
 * Pairs each scoreboard resolution's stored string with a display label.
 */
package com.mivivex.snooker.data.model

enum class ScoreboardDisplayResolution(val rawValue: String, val label: String) {
    HD_720("1280x720", "1280 x 720"),
    FULL_HD_1080("1920x1080", "1920 x 1080");

    companion object {
        /**
         * Matching is exact and case-sensitive, and null or unknown input gives FULL_HD_1080.
         */
        fun fromRaw(raw: String?): ScoreboardDisplayResolution =
            entries.firstOrNull { it.rawValue == raw } ?: FULL_HD_1080
    }
}
