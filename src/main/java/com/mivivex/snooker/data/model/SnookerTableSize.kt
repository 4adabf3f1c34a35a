/*
 * Table sizes, each with a stored string and a display label.
 */
package com.mivivex.snooker.data.model

import java.util.Locale

enum class SnookerTableSize(val rawValue: String, val label: String) {
    FT12("12ft", "12 FT"),
    FT10("10ft", "10 FT");

    companion object {
        fun fromRaw(raw: String?): SnookerTableSize {
            // Trims and lowercases, so " 10FT " matches FT10, while null or any other value gives
            // FT12.
            val normalized = raw?.trim()?.lowercase(Locale.US)
            return if (normalized == FT10.rawValue) FT10 else FT12
        }
    }
}
