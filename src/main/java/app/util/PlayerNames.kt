package app.util

import java.util.Locale

/** A player name as stored: trimmed, with inner runs of whitespace reduced to one space. */
fun String.cleanName(): String = trim().replace(Regex("\\s+"), " ")

/** The unique lookup key of a player name: the cleaned name in lower case. */
fun String.nameKey(): String = cleanName().lowercase(Locale.ROOT)
