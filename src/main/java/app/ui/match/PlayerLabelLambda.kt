/*
 * Holds the PlayerSideScore composable as a value taking two strings, an Int and a modifier.
 */
package app.ui.match

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

private val PlayerLabelLambda: @Composable (String, String, Int, Modifier) -> Unit = ::PlayerSideScore
