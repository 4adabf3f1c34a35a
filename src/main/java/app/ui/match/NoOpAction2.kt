/*
 * Holds a zero-argument action that does nothing when invoked.
 */
package app.ui.match

private val NoOpAction2: () -> Unit = {}
