/*
 * Names one private set of base shades and hands each out under many role names, so screens pick a
 * colour by what it marks and not by shade. Text roles on dark surfaces resolve to white or grey,
 * focus and selection roles to gold, the pressed role to amber, and the on-fill roles back to the
 * darkest navy. The top-level vals and SnookerTheme re-export some of these, while TextDark and
 * SnookerTheme.selected write the navy and cream values out as literals.
 */
package app.tvimage

import androidx.compose.ui.graphics.Color

/**
 * The TV palette: light text on deep navy; focus fills gold with dark text, a press deepens it to
 * amber, a selection shows cream, so focused, pressed and selected tell apart from across a room.
 * Settings cards are cream with dark text.
 */
object AppColors {
    /**
     * The base shades stay private; every public colour below points at one of them or at a
     * literal of its own.
     */
    private val navy900 = Color(0xFF071722)
    private val navy800 = Color(0xFF0D2230)
    private val navy700 = Color(0xFF132F3E)
    private val navy600 = Color(0xFF1C4255)
    private val slate = Color(0xFF37586C)
    private val gold = Color(0xFFF2C14E)
    private val amber = Color(0xFFC98A1B)
    private val cream = Color(0xFFF6EEE2)
    private val white = Color(0xFFF7F5EF)
    private val grey = Color(0xFFC5D0D6)
    private val mutedGrey = Color(0xFF7C8F9B)
    private val green = Color(0xFF2CE654)
    private val red = Color(0xFFFF6B5E)
    private val blue = Color(0xFF1E88B6)

    // Backgrounds and surfaces
    val background = navy900
    /**
     * JvmName is needed because a property named Background would also compile to the JVM getter
     * getBackground and clash with background's getter; each capitalised alias marked this way has
     * a lowercase twin it would clash with.
     */
    @get:JvmName("getBackgroundAlias")
    val Background = background
    val backdrop = background
    val surface = navy800
    @get:JvmName("getSurfaceAlias")
    val Surface = surface
    val surfaceColor = surface
    val unselectedContainer = surface
    val card = navy700
    val cardSurface = card
    val surfaceHighlight = navy600
    val surfaceLight = navy600
    val surfaceVariant = navy600
    val settingsCardColor = cream
    val neutralColor = Color(0xFF24475A)
    val accentContainer = Color(0xFF3D3413)

    // Text and icons on the dark surfaces
    val text = white
    val textPrimary = white
    @get:JvmName("getTextPrimaryAlias")
    val TextPrimary = white
    val primaryText = white
    val textColor = white
    val bodyText = white
    val nameColor = white
    val titleColor = white
    /**
     * Title and Label need no JvmName, as no lowercase title or label property exists to clash
     * with.
     */
    val Title = white
    val scoreNumber = white
    val onSurface = white
    val iconTint = white
    @get:JvmName("getIconTintAlias")
    val IconTint = white
    val iconColor = white
    val championNameColor = white
    val secondaryText = grey
    val textSecondary = grey
    @get:JvmName("getTextSecondaryAlias")
    val TextSecondary = grey
    val subtitle = grey
    @get:JvmName("getSubtitleAlias")
    val Subtitle = grey
    val labelColor = grey
    val Label = grey
    val status = grey
    val durationText = grey
    val muted = mutedGrey
    @get:JvmName("getMutedAlias")
    val Muted = mutedGrey
    val mutedText = mutedGrey
    val textMuted = mutedGrey
    val mutedColor = mutedGrey
    val hint = mutedGrey
    val dimColor = mutedGrey
    val dimDetailColor = Color(0xFF5F7380)

    // Accent, focus, pressed and selected states
    val accent = gold
    @get:JvmName("getAccentAlias")
    val Accent = gold
    val accentColor = gold
    val primary = gold
    val highlight = gold
    val highlightColor = gold
    val highlightBorderColor = gold
    val selectedBorder = gold
    val borderSelected = gold
    val selectedContainer = gold
    val activeColor = gold
    val championLabelColor = gold
    val loadingDot = gold
    val focus = gold
    val hoverSurfaceColor = gold
    /**
     * Blue, not gold: ScreenHeader rings its focused back button with this, while KitButton and
     * TvCard draw a gold focus ring.
     */
    val focusBorder = blue
    val listeningColor = blue
    val pressed = amber
    val pressedSurfaceColor = amber
    /**
     * Dark content for the gold, cream and amber fills; KitButton also puts it on error-red and
     * custom-colour buttons.
     */
    val onPrimary = navy900
    val onFocus = navy900
    val midnight = navy900
    val activeNameColor = navy900
    val activeAccentColor = navy900
    val textHighlighted = navy900
    val subtitleHighlighted = Color(0xFF3A4A54)
    val accentHighlighted = Color(0xFF7A3E00)

    // Lines
    val border = slate
    val borderDefault = slate
    val borderGray = slate
    val outline = slate
    val separator = slate
    val divider = slate
    val avatarBorder = slate
    val track = slate

    // Results
    val success = green
    val accentGreen = green
    val doneContainer = green
    val error = red
    val errorColor = red
}

/** Settings-card colours, named as the settings screens import them. */
val Muted = AppColors.muted
val Border = AppColors.border
/**
 * Same value as the private navy900, kept as dark text for the cream settingsCardColor cards.
 */
val TextDark = Color(0xFF071722)
val Success = AppColors.success
val SuccessDark = Color(0xFF0B3D1A)
val Pitch = AppColors.success

/** The palette of the plan, activation and action-button screens. */
object SnookerTheme {
    val background = AppColors.background
    val accent = AppColors.accent
    /**
     * Same value as cream; KitButton fills a focused button with it, but a press switches the fill
     * to amber.
     */
    val selected = Color(0xFFF6EEE2)
    val pressed = AppColors.pressed
    val textMuted = AppColors.textMuted
    val LightContentColor = AppColors.text
}
