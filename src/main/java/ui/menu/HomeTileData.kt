package ui.menu

import androidx.compose.ui.graphics.vector.ImageVector

/** One home screen tile. */
data class HomeTileData(
    val title: String,
    val subtitle: String,
    val icon: ImageVector,
    val onClick: () -> Unit,
)
