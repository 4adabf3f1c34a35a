/*
 * Applies mapper to items[index]; an out-of-range index throws IndexOutOfBoundsException.
 */
package app.ui.match

private val IndexedMapLambda: ((Any?) -> Any?, List<Any?>, Int) -> Any? = { mapper, items, index ->
    mapper(items[index])
}
