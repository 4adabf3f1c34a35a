/*
 * Holds the ColorIndicator composable as a value taking a modifier and a long.
 */
package app.ui.match

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

private val LayoutLambda: @Composable (Modifier, Long) -> Unit = ::ColorIndicator
