/*
 * Holds a file-private function value that ignores its Int argument.
 */
package app.ui.match

private val EmptyComposableAction: (Int) -> Unit = {}
