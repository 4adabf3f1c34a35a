package app.repository

/**
 * What a backup holds: players only, tournaments with their matches, or everything.
 */
enum class BackupPayloadType(val rawValue: String) {
    PLAYERS("players"),
    TOURNAMENTS("tournaments"),
    FULL("full");

    companion object {
        /** Unknown or missing values mean a full backup. */
        fun fromRaw(raw: String?): BackupPayloadType =
            entries.firstOrNull { it.rawValue == raw?.trim()?.lowercase() } ?: FULL
    }
}
