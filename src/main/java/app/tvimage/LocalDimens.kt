package app.tvimage

import androidx.compose.runtime.staticCompositionLocalOf

/** Window metrics of the viewport; outside a viewport the fixed 1280x720 design window. */
val LocalDimens = staticCompositionLocalOf(resolutionSupplier)

/** True inside the TV viewport (ContentSlot). */
val LocalIsTv = staticCompositionLocalOf(falseSupplier)
