package app.ui.match

/** Lambda over list indices: reads the item at the index and yields null. */
internal fun indexedItemLambda(items: List<*>): (Int) -> Any? = { index ->
    items[index]
    null
}
