/*
 * Wraps content in a Material 3 dark colour scheme built from the AppColors palette, so Material
 * components inside take the app's colours.
 */
package app.tvimage

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable

/** Material theme in the TV palette. */
object AppTheme {
    /**
     * Built once with the object and shared by every call; the focus border colour also serves as
     * the secondary colour.
     */
    private val colors = darkColorScheme(
        primary = AppColors.primary,
        onPrimary = AppColors.onPrimary,
        secondary = AppColors.focusBorder,
        background = AppColors.background,
        onBackground = AppColors.text,
        surface = AppColors.surface,
        onSurface = AppColors.onSurface,
        surfaceVariant = AppColors.surfaceVariant,
        onSurfaceVariant = AppColors.textSecondary,
        outline = AppColors.outline,
        error = AppColors.error,
    )

    /**
     * The invoke operator lets callers write AppTheme { ... } as if it were a composable function.
     */
    @Composable
    operator fun invoke(content: @Composable () -> Unit) = MaterialTheme(colorScheme = colors, content = content)
}
