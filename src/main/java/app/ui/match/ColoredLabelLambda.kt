/*
 * Holds the ColoredLabel composable as a value taking a string and two longs.
 */
package app.ui.match

import androidx.compose.runtime.Composable

private val ColoredLabelLambda: @Composable (String, Long, Long) -> Unit = ::ColoredLabel
