/*
 * Constant suppliers returning null, a fixed 1280×720 TvWindow at text scale 1, and false.
 */
package app.tvimage

import androidx.compose.ui.unit.dp

val nullSupplier: () -> Any? = { null }

val resolutionSupplier: () -> TvWindow = {
    TvWindow(width = 1280.dp, height = 720.dp, pixelsWide = 1280, pixelsHigh = 720, textScale = 1.0f)
}

val falseSupplier: () -> Boolean = { false }
