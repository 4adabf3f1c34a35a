package app.tvimage

import androidx.compose.ui.unit.dp

val nullSupplier: () -> Any? = { null }

/**
 * Fixed 1280x720 window at density 1, so dp equals pixels.
 */
val resolutionSupplier: () -> TvWindow = {
    TvWindow(maxWidth = 1280.dp, maxHeight = 720.dp, minWidth = 1280, minHeight = 720, density = 1.0f)
}

val falseSupplier: () -> Boolean = { false }
