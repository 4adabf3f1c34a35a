/*
 * Puts translated text on screen. resolve reads the language from LocalLanguage, which
 * LocalizedContent provides through Screen, and for any language but English it asks
 * TemplateCompiler.sharedHelper for that language's compiler and translates with it. The object's
 * aliases (localized, localize, fallbackName, stringOr) and the four top-level aliases all return
 * resolve's result. The object's invoke, Text and text all end in the top-level Text, which
 * translates unless translate is false and marks disabled text in semantics. Icon, icon and
 * AppIcon translate only the content description.
 */
package text.template

import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import app.ui.locale.LocalizedContent
import text.template.Text as TranslatedText

/**
 * Text in the language of the screen (en, fr or ar). English shows the literal text; other
 * languages look it up in assets/i18n/<language>.json, by key in any case or through a {n}
 * template, and fall back to the English text when no key matches.
 */
object AppText {
    /** The language code of the screen, provided by LocalizedContent. */
    val LocalLanguage = staticCompositionLocalOf { "en" }

    /** The translation of text in the current language. */
    @Composable
    fun resolve(text: String): String {
        // LocalLanguage is a static composition local, so a new language recomposes everything
        // under its provider and each text resolves again.
        val language = LocalLanguage.current
        // English uses the literal text, with no loading or lookup.
        if (language == "en") return text
        val applicationContext = LocalContext.current.applicationContext
        // Reloads the compiler when the context or the language changes; otherwise the
        // remembered one is reused.
        val compiler = remember(applicationContext, language) {
            // This runs inline during composition the first time a context and language pair is
            // seen; later recompositions reuse its result.
            TemplateCompiler.sharedHelper.loadTranslations(applicationContext, language)
        }
        // Only the loaded compiler is remembered; the lookup itself runs again on every
        // recomposition.
        return compiler.translate(text)
    }

    /**
     * The four aliases below are interchangeable, since each returns exactly what resolve returns.
     */
    @Composable
    fun localized(text: String): String = resolve(text)

    @Composable
    fun localize(text: String): String = resolve(text)

    @Composable
    fun fallbackName(text: String): String = resolve(text)

    @Composable
    fun stringOr(text: String): String = resolve(text)

    /** Content shown in the given language. */
    @Composable
    fun Screen(language: String, content: @Composable () -> Unit) = LocalizedContent(language, content)

    /**
     * Lets AppText("...") be called like a composable. Arguments are forwarded by position, so the
     * parameter lists of invoke, the member Text and the top-level Text must keep the same order.
     */
    @Composable
    operator fun invoke(
        text: String,
        modifier: Modifier = Modifier,
        color: Color = Color.Unspecified,
        fontSize: TextUnit = TextUnit.Unspecified,
        fontStyle: FontStyle? = null,
        fontWeight: FontWeight? = null,
        fontFamily: FontFamily? = null,
        letterSpacing: TextUnit = TextUnit.Unspecified,
        textDecoration: TextDecoration? = null,
        textAlign: TextAlign? = null,
        lineHeight: TextUnit = TextUnit.Unspecified,
        overflow: TextOverflow = TextOverflow.Clip,
        softWrap: Boolean = true,
        maxLines: Int = Int.MAX_VALUE,
        minLines: Int = 1,
        onTextLayout: ((TextLayoutResult) -> Unit)? = null,
        style: TextStyle = LocalTextStyle.current,
        translate: Boolean = true,
        enabled: Boolean = true,
    ) = Text(
        text, modifier, color, fontSize, fontStyle, fontWeight, fontFamily, letterSpacing, textDecoration, textAlign,
        lineHeight, overflow, softWrap, maxLines, minLines, onTextLayout, style, translate, enabled,
    )

    /**
     * Inside the object this name shadows the top-level Text, which is why the call goes through
     * the TranslatedText import alias. Arguments are again passed by position in the shared order.
     */
    @Composable
    fun Text(
        text: String,
        modifier: Modifier = Modifier,
        color: Color = Color.Unspecified,
        fontSize: TextUnit = TextUnit.Unspecified,
        fontStyle: FontStyle? = null,
        fontWeight: FontWeight? = null,
        fontFamily: FontFamily? = null,
        letterSpacing: TextUnit = TextUnit.Unspecified,
        textDecoration: TextDecoration? = null,
        textAlign: TextAlign? = null,
        lineHeight: TextUnit = TextUnit.Unspecified,
        overflow: TextOverflow = TextOverflow.Clip,
        softWrap: Boolean = true,
        maxLines: Int = Int.MAX_VALUE,
        minLines: Int = 1,
        onTextLayout: ((TextLayoutResult) -> Unit)? = null,
        style: TextStyle = LocalTextStyle.current,
        translate: Boolean = true,
        enabled: Boolean = true,
    ) = TranslatedText(
        text, modifier, color, fontSize, fontStyle, fontWeight, fontFamily, letterSpacing, textDecoration, textAlign,
        lineHeight, overflow, softWrap, maxLines, minLines, onTextLayout, style, translate, enabled,
    )

    /**
     * A shorter form: style, letter spacing, decoration, alignment, minLines, the layout callback,
     * translate and enabled all take the top-level defaults. This text is therefore always
     * translated and never marked disabled; after fontSize the arguments are named.
     */
    @Composable
    fun text(
        text: String,
        modifier: Modifier = Modifier,
        color: Color = Color.Unspecified,
        fontSize: TextUnit = TextUnit.Unspecified,
        fontWeight: FontWeight? = null,
        fontFamily: FontFamily? = null,
        lineHeight: TextUnit = TextUnit.Unspecified,
        overflow: TextOverflow = TextOverflow.Clip,
        softWrap: Boolean = true,
        maxLines: Int = Int.MAX_VALUE,
        style: TextStyle = LocalTextStyle.current,
    ) = TranslatedText(
        text, modifier, color, fontSize, fontWeight = fontWeight, fontFamily = fontFamily, lineHeight = lineHeight,
        overflow = overflow, softWrap = softWrap, maxLines = maxLines, style = style,
    )

    /**
     * A null description stays null, so the icon is treated as decorative by accessibility
     * services.
     */
    @Composable
    fun Icon(
        imageVector: ImageVector,
        contentDescription: String?,
        modifier: Modifier = Modifier,
        tint: Color = LocalContentColor.current,
    ) = AppIcon(imageVector, contentDescription, modifier, tint)

    /**
     * Same behaviour as Icon above, under a lower-case name.
     */
    @Composable
    fun icon(
        imageVector: ImageVector,
        contentDescription: String?,
        modifier: Modifier = Modifier,
        tint: Color = LocalContentColor.current,
    ) = AppIcon(imageVector, contentDescription, modifier, tint)
}

/**
 * Material text whose string is translated unless translate is false (names, codes, numbers and
 * already translated text). Disabled text is marked disabled for accessibility services.
 */
@Composable
fun Text(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontStyle: FontStyle? = null,
    fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    textDecoration: TextDecoration? = null,
    textAlign: TextAlign? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    onTextLayout: ((TextLayoutResult) -> Unit)? = null,
    style: TextStyle = LocalTextStyle.current,
    translate: Boolean = true,
    enabled: Boolean = true,
) {
    // The disabled semantics are only added to the caller's modifier, and the look is unchanged,
    // so a caller that wants disabled text to look dimmed must pass its own colour.
    androidx.compose.material3.Text(
        text = if (translate) AppText.resolve(text) else text,
        modifier = if (enabled) modifier else modifier.semantics { disabled() },
        color = color,
        fontSize = fontSize,
        fontStyle = fontStyle,
        fontWeight = fontWeight,
        fontFamily = fontFamily,
        letterSpacing = letterSpacing,
        textDecoration = textDecoration,
        textAlign = textAlign,
        lineHeight = lineHeight,
        overflow = overflow,
        softWrap = softWrap,
        maxLines = maxLines,
        minLines = minLines,
        onTextLayout = onTextLayout,
        style = style,
    )
}

/** Material icon whose content description is translated. */
@Composable
fun AppIcon(
    imageVector: ImageVector,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    tint: Color = LocalContentColor.current,
) {
    // A null description is passed on untranslated, so decorative icons stay silent.
    androidx.compose.material3.Icon(imageVector, contentDescription?.let { AppText.resolve(it) }, modifier, tint)
}

/**
 * Top-level aliases of AppText.resolve for callers outside the object; all four give the same
 * result.
 */
@Composable
fun localized(text: String): String = AppText.resolve(text)

@Composable
fun localizedString(text: String): String = AppText.resolve(text)

@Composable
fun displayText(text: String): String = AppText.resolve(text)

@Composable
fun translated(text: String): String = AppText.resolve(text)
