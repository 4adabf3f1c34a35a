/*
 * Supplies the fonts, buttons, headers, cards, chips and empty states the TV screens share. Every
 * button entry point, inside AppComponents or at top level, forwards to the private KitButton,
 * which turns role flags into a rest colour and reads focus and press from an interaction source
 * to pick fill, content colour and border. TvCard and TvIconCard lay out their text through
 * TvCardBody, and Screen sets a light LocalContentColor for everything drawn inside it. TvButton
 * folds loading into enabled, so a loading button is drawn and acts as disabled.
 */
package app.tvimage

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.snookerpilotscoreboard.R
import text.template.AppText

/** The shared widgets of the TV screens: fonts, buttons, headers, badges, empty states. */
object AppComponents {
    // Each family wraps one bundled Barlow file of one weight.
    val fontFamily = FontFamily(Font(R.font.barlow_semi_condensed_bold, FontWeight.Bold))
    /**
     * Body text shares the semi-condensed bold family.
     */
    val bodyFont = fontFamily
    val titleFontFamily = FontFamily(Font(R.font.barlow_extra_bold, FontWeight.ExtraBold))
    val displayFontFamily = FontFamily(Font(R.font.barlow_black, FontWeight.Black))
    /**
     * Numbers and scores use the Black display face, so digits read heavier than titles.
     */
    val numberFontFamily = displayFontFamily
    val scoreFont = displayFontFamily

    /**
     * Shared by TvCard and TvIconCard so both card kinds have the same 18dp corners.
     */
    val CardShape = RoundedCornerShape(18.dp)

    /**
     * Pill button for the remote. At rest it shows its role (card, gold primary, red destructive);
     * a selected one gets a gold outline; focus fills it cream with a gold ring; a press turns it
     * amber. A checked button shows a check mark in place of its icon.
     */
    @Composable
    fun TvButton(
        label: String,
        onClick: () -> Unit,
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        selected: Boolean = false,
        checked: Boolean = false,
        icon: ImageVector? = null,
        loading: Boolean = false,
        interactionSource: MutableInteractionSource? = null,
        dense: Boolean = false,
    ) = KitButton(label, onClick, modifier, enabled && !loading, selected, checked, icon, interactionSource = interactionSource, dense = dense)

    /**
     * Takes no enabled flag, so it is always enabled; selected only adds the gold outline, it
     * never shows a check.
     */
    @Composable
    fun button(
        text: String,
        onClick: () -> Unit,
        modifier: Modifier = Modifier,
        selected: Boolean = false,
        primary: Boolean = false,
        leadingIcon: ImageVector? = null,
        isDestructive: Boolean = false,
    ) = KitButton(text, onClick, modifier, selected = selected, icon = leadingIcon, primary = primary, destructive = isDestructive)

    /**
     * Unlike TvButton, no selected or checked state reaches KitButton from here.
     */
    @Composable
    fun ActionButton(
        label: String,
        onClick: () -> Unit,
        modifier: Modifier = Modifier,
        icon: ImageVector? = null,
        isPrimary: Boolean = false,
        isDestructive: Boolean = false,
        enabled: Boolean = true,
    ) = KitButton(label, onClick, modifier, enabled, icon = icon, primary = isPrimary, destructive = isDestructive)

    /**
     * Keeps KitButton's default modifier, so callers cannot size or place it.
     */
    @Composable
    fun actionButton(label: String, onClick: () -> Unit, isPrimary: Boolean = false, enabled: Boolean = true, icon: ImageVector? = null) =
        KitButton(label, onClick, enabled = enabled, icon = icon, primary = isPrimary)

    /**
     * Gold at rest, with navy content.
     */
    @Composable
    fun PrimaryButton(text: String, onClick: () -> Unit) = KitButton(text, onClick, primary = true)

    /**
     * Card colour at rest with white content, since no role flag is set.
     */
    @Composable
    fun SecondaryButton(text: String, onClick: () -> Unit) = KitButton(text, onClick)

    /**
     * Screen title row: a back button when onBack is given, the logo (larger on large screens),
     * title and subtitle, then the trailing actions.
     */
    @Composable
    fun ScreenHeader(
        title: String,
        subtitle: String,
        onBack: (() -> Unit)? = null,
        trailing: @Composable RowScope.() -> Unit = {},
    ) {
        // The title column takes weight 1f, so it absorbs the spare width and pushes trailing
        // actions to the end of the row.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The back button keeps its own interaction source so its focus can paint a
            // surfaceHighlight circle with a 3dp blue ring; unfocused, the border is 0dp and
            // transparent.
            if (onBack != null) {
                // remember keeps one source across recompositions; collectIsFocusedAsState then
                // recomposes the row whenever focus moves on or off the button.
                val source = remember { MutableInteractionSource() }
                val focused by source.collectIsFocusedAsState()
                IconButton(
                    onClick = onBack,
                    modifier = Modifier
                        .background(if (focused) AppColors.surfaceHighlight else Color.Transparent, CircleShape)
                        .border(if (focused) 3.dp else 0.dp, if (focused) AppColors.focusBorder else Color.Transparent, CircleShape),
                    interactionSource = source,
                    content = TvDesignLambda2.INSTANCE,
                )
            }
            // LocalDimens picks between two composables, so the choice follows the current screen
            // size on every composition.
            if (LocalDimens.current.isLargeScreen) TvDesignLambda3.INSTANCE() else TvDesignLambda1.INSTANCE()
            Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
                AppText.Text(title, color = AppColors.textPrimary, fontFamily = titleFontFamily, style = MaterialTheme.typography.headlineMedium)
                AppText.Text(subtitle, color = AppColors.textSecondary, style = MaterialTheme.typography.bodyLarge)
            }
            // Runs in the Row's scope, so trailing items can use weight or alignment of their own.
            trailing()
        }
    }

    /** ScreenHeader with the date slot at the end; a full-width action there keeps its own width. */
    @Composable
    fun header(title: String, description: String, onAction: () -> Unit, date: @Composable () -> Unit) =
        ScreenHeader(title, description, onAction) { Box(Modifier.width(IntrinsicSize.Max)) { date() } }

    /** Full-screen background with light content. */
    @Composable
    fun Screen(content: @Composable () -> Unit) {
        // The background fills the whole screen before the content draws on top.
        Box(Modifier.fillMaxSize().background(AppColors.background)) {
            // Material text and icons inside that read LocalContentColor default to light content
            // here without setting a colour.
            CompositionLocalProvider(LocalContentColor provides SnookerTheme.LightContentColor, content = content)
        }
    }

    /**
     * Same result as Screen; it only forwards content.
     */
    @Composable
    fun ScreenContainer(content: @Composable () -> Unit) = Screen(content)

    /** Centred icon, title and description, with the actions below. */
    @Composable
    fun emptyState(title: String, description: String, icon: ImageVector? = null, actions: @Composable ColumnScope.() -> Unit = {}) {
        // Children stack centred with 12dp between them inside 32dp padding.
        Column(
            modifier = Modifier.fillMaxWidth().padding(32.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The icon has no content description and is only drawn when given, tinted muted.
            if (icon != null) AppText.Icon(icon, null, Modifier.size(48.dp), tint = AppColors.muted)
            AppText.Text(title, color = AppColors.textPrimary, textAlign = TextAlign.Center, style = MaterialTheme.typography.titleLarge)
            AppText.Text(description, color = AppColors.textSecondary, textAlign = TextAlign.Center, style = MaterialTheme.typography.bodyLarge)
            // Actions run in ColumnScope, so they also centre horizontally.
            actions()
        }
    }

    /** Rounded status chip in its own colours. */
    @Composable
    fun statusBadge(label: String, background: Color, contentColor: Color, icon: ImageVector? = null) {
        // RoundedCornerShape(50) is 50 percent of the height, giving a pill; TvStatusContent
        // returns a composable that is invoked at once inside the Surface.
        Surface(shape = RoundedCornerShape(50), color = background) { TvStatusContent(icon, label, contentColor)() }
    }

    /** The chosen option of a setting that offers no other. */
    @Composable
    fun option(label: String, icon: ImageVector) = statusBadge(label, AppColors.selectedContainer, AppColors.onPrimary, icon)

    /** A card of the TV screens: its title and sub-label over the content; focus rings it gold. */
    @Composable
    fun TvCard(title: String, subLabel: String?, onClick: () -> Unit, modifier: Modifier = Modifier, content: @Composable () -> Unit) {
        // Focus is tracked here only to switch the card fill to surfaceHighlight and add a 3dp
        // gold ring; an unfocused card has no border.
        val source = remember { MutableInteractionSource() }
        val focused by source.collectIsFocusedAsState()
        Surface(
            onClick = onClick,
            modifier = modifier,
            shape = CardShape,
            color = if (focused) AppColors.surfaceHighlight else AppColors.card,
            border = if (focused) BorderStroke(3.dp, SnookerTheme.accent) else null,
            interactionSource = source,
        ) { TvCardBody(title, subLabel, null, content) }
    }

    /** A card that only shows: the icon beside its title and sub-label, over the content. */
    @Composable
    fun TvIconCard(title: String, subLabel: String?, modifier: Modifier = Modifier, icon: ImageVector, content: @Composable () -> Unit) {
        // No onClick is passed, so this Surface is not clickable and shows no focus state.
        Surface(modifier = modifier, shape = CardShape, color = AppColors.card) { TvCardBody(title, subLabel, icon, content) }
    }

    /**
     * Title over detail with no container; SectionTitle draws through this as well.
     */
    @Composable
    fun SettingsNote(title: String, detail: String) {
        Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
            AppText.Text(title, color = AppColors.textPrimary, style = MaterialTheme.typography.titleSmall)
            AppText.Text(detail, color = AppColors.textSecondary, style = MaterialTheme.typography.bodyMedium)
        }
    }
}

/**
 * Shared body of both card kinds; the icon, if any, sits left of the title and is tinted accent,
 * and a null subLabel leaves only the title.
 */
@Composable
private fun TvCardBody(title: String, subLabel: String?, icon: ImageVector?, content: @Composable () -> Unit) {
    Column(Modifier.padding(20.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
            if (icon != null) AppText.Icon(icon, null, Modifier.size(28.dp), tint = AppColors.accent)
            Column(verticalArrangement = Arrangement.spacedBy(2.dp)) {
                AppText.Text(title, color = AppColors.textPrimary, fontFamily = AppComponents.titleFontFamily, style = MaterialTheme.typography.titleMedium)
                if (subLabel != null) AppText.Text(subLabel, color = AppColors.textSecondary, style = MaterialTheme.typography.bodyMedium)
            }
        }
        content()
    }
}

/**
 * The one button builder behind every button helper; any role flag left out means a card-coloured
 * button with white content.
 */
@Composable
private fun KitButton(
    label: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    selected: Boolean = false,
    checked: Boolean = false,
    icon: ImageVector? = null,
    primary: Boolean = false,
    destructive: Boolean = false,
    containerColor: Color? = null,
    interactionSource: MutableInteractionSource? = null,
    dense: Boolean = false,
) {
    // A caller's source lets it watch focus and press itself; without one, a remembered source
    // keeps state across recompositions.
    val source = interactionSource ?: remember { MutableInteractionSource() }
    val focused by source.collectIsFocusedAsState()
    val pressed by source.collectIsPressedAsState()
    // containerColor wins outright, then destructive, primary and selected in that order; for
    // example primary and destructive both true give a red button.
    val rest = containerColor ?: when {
        destructive -> AppColors.error
        primary -> AppColors.primary
        selected -> AppColors.surfaceHighlight
        else -> AppColors.card
    }
    // True whenever the rest fill is strong (custom, destructive or primary), so content turns
    // navy; a plain or merely selected button keeps white content.
    val light = !(containerColor == null && !destructive && !primary)
    // Minimum height is 52dp, or 40dp when dense, so rows of buttons line up even with short
    // labels.
    Button(
        onClick = onClick,
        modifier = modifier.defaultMinSize(minHeight = if (dense) 40.dp else 52.dp),
        enabled = enabled,
        shape = RoundedCornerShape(50),
        colors = ButtonDefaults.buttonColors(
            // Pressed is checked first, so a focused button that is pressed shows the pressed colour.
            containerColor = when {
                pressed -> SnookerTheme.pressed
                // Focus without a press fills cream, which with navy content stands apart from the
                // gold primary fill.
                focused -> SnookerTheme.selected
                else -> rest
            },
            contentColor = if (pressed || focused || light) AppColors.onPrimary else AppColors.text,
            disabledContainerColor = rest.copy(alpha = 0.35f),
            disabledContentColor = (if (light) AppColors.onPrimary else AppColors.text).copy(alpha = 0.5f),
        ),
        border = when {
            // Focus outranks selection: a selected button that gains focus shows only the 3dp gold
            // ring, not both.
            focused -> BorderStroke(3.dp, SnookerTheme.accent)
            selected -> BorderStroke(2.dp, AppColors.selectedBorder)
            else -> null
        },
        contentPadding = if (dense) PaddingValues(horizontal = 16.dp, vertical = 8.dp) else PaddingValues(horizontal = 24.dp, vertical = 12.dp),
        interactionSource = source,
    ) { TvActionButtonContent(checked, icon, label, enabled)(this) }
}

/** Wide action button; containerColor replaces the role colour. */
@Composable
fun AppButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    icon: ImageVector? = null,
    enabled: Boolean = true,
    isPrimary: Boolean = false,
    destructive: Boolean = false,
    fullWidth: Boolean = false,
    containerColor: Color? = null,
) = KitButton(
    text, onClick, if (fullWidth) modifier.fillMaxWidth() else modifier, enabled, icon = icon, primary = isPrimary,
    destructive = destructive, containerColor = containerColor,
)

/** One choice of a setting; the chosen one shows a check. */
@Composable
fun SelectionOption(label: String, onClick: () -> Unit, modifier: Modifier = Modifier, selected: Boolean = false, icon: ImageVector? = null) =
    KitButton(label, onClick, modifier, selected = selected, checked = selected, icon = icon)

/**
 * Forwards to statusBadge unchanged, with containerColor as the badge background.
 */
@Composable
fun StatusPill(label: String, containerColor: Color, contentColor: Color, icon: ImageVector? = null) =
    AppComponents.statusBadge(label, containerColor, contentColor, icon)

/**
 * Forwards to SettingsNote, drawing the subtitle as its detail line.
 */
@Composable
fun SectionTitle(title: String, subtitle: String) = AppComponents.SettingsNote(title, subtitle)
