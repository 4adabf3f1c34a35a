package app.settings2

/** The sections of the settings screen: tablet connection, display and language, button assignments, backups. */
enum class SettingsTab(val label: String) {
    STATUS("Connection"),
    REMOTE("Display"),
    SCORING("Buttons"),
    BACKUP("Backup"),
}
