/*
 * Picks a value from an item: its StatisticsRow data for SELECT_DATA, or null for SELECT_NULL.
 */
package app.statistics

enum class ItemFieldSelector {
    SELECT_DATA,
    SELECT_NULL
}

fun findById(kind: ItemFieldSelector, item: Any?): Any? {
    return when (kind) {
        ItemFieldSelector.SELECT_DATA -> (item as StatisticsRow).data
        ItemFieldSelector.SELECT_NULL -> null
    }
}
