/*
 * Holds a one-Int action that ignores its argument and does nothing.
 */
package app.ui.match

private val NoOpIntAction: (Int) -> Unit = {}
