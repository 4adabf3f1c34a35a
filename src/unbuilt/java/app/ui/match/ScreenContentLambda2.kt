/*
 * Serves five call shapes behind one two-argument function, picked by id: ids 0 to 3 render a
 * piece of text in Compose from the captured value, and any other id runs a coroutine-context fold
 * used by a flow collector. The generic invoke routes ids 0 to 3 to the Composer overload with the
 * unpacked change flags, while the fold path treats its arguments as a running count and a context
 * element. The captured value's type must match the id, being a String, FocusRequester, Player,
 * Tournament or SafeCollector in that order, or the casts throw ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.match

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import text.template.ArgFormatLambda
import text.template.AppText
import text.template.TemplateCompiler
import com.mivivex.snooker.data.model.Player
import com.mivivex.snooker.data.model.Tournament
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.JobSupport
import kotlinx.coroutines.flow.internal.SafeCollector
import kotlinx.coroutines.internal.ScopeCoroutine
import java.util.Locale
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Lambda

class ScreenContentLambda2(
    @JvmField val captured: Any?,
    @JvmField val id: Int,
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (id) {
            0, 1, 2, 3 -> {
                // The second argument carries the Compose change flags as a boxed number.
                invoke(p1 as Composer, (p2 as Number).toInt())
                return Unit
            }
            else -> {
                // Context fold that makes sure a flow emits only from the coroutine collecting it.
                val count = (p1 as Number).toInt()
                val element = p2 as CoroutineContext.Element
                val key = element.key
                val collectElement = (captured as SafeCollector<*>).collectContext[key]
                // Jobs are compared by ancestry rather than identity, since an emission from
                // inside coroutineScope or withContext runs under a new scope job whose chain
                // leads back to the collecting job.
                if (key === Job) {
                    val collectJob = collectElement as Job?
                    var emissionParentJob = element as Job?
                    // Walk up through scope coroutines until the collecting job or a real parent is reached.
                    while (true) {
                        var parent: Job? = null
                        if (emissionParentJob == null) {
                            emissionParentJob = null
                            break
                        }
                        // The walk stops at the collecting job, or at the first job that is not a
                        // scope coroutine, because such a job belongs to a separate coroutine, for
                        // example one started with launch.
                        if (emissionParentJob === collectJob || emissionParentJob !is ScopeCoroutine<*>) {
                            break
                        }
                        // A scope coroutine without a parent handle ends the walk with null, which
                        // passes the check below only when the collector had no Job either.
                        val handle = (emissionParentJob as JobSupport).parentHandle
                        if (handle != null) {
                            parent = handle.parent
                        }
                        emissionParentJob = parent
                    }
                    if (emissionParentJob !== collectJob) {
                        throw IllegalStateException(
                            "Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of " +
                                emissionParentJob + ", expected child of " + collectJob +
                                ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
                        )
                    }
                    // The Job counts only when the collector's context holds one; for example,
                    // collecting under Job J with dispatcher D, an emission whose job chain
                    // reaches J and whose dispatcher is D folds to 2.
                    return if (collectJob != null) count + 1 else count
                }
                // Every other element must be the very same instance held in the collector's
                // context, so a different dispatcher yields Int.MIN_VALUE.
                return if (element !== collectElement) Int.MIN_VALUE else count + 1
            }
        }
    }

    fun invoke(composer: Composer, changed: Int) {
        when (id) {
            0 -> {
                // The body is skipped, keeping the previous output, when the masked change bits
                // equal 2 and the composer reports that it may skip.
                if ((changed and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Trace sections open only while a trace is recording, and each one is closed
                    // by a matching traceEventEnd on the same path.
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -680136838, changed, -1,
                            "com.mivivex.snooker.ui.match.QueuePlayer.<anonymous>.<anonymous>.<anonymous>.<anonymous> (BroadcastScoreboard.kt:287)"
                        )
                    }
                    // The captured String becomes the sole format argument, filling the {0}
                    // placeholder.
                    val args = arrayOf<Any?>(captured as String)
                    // Both language branches below must close this replaceable group before
                    // leaving, or the composer's group structure would be left unbalanced.
                    composer.startReplaceableGroup(-1236344958)
                    if (isTraceInProgress()) {
                        traceEventStart(-1236344958, 70, -1, "com.mivivex.snooker.ui.localization.tvFormat (TvLocalization.kt:90)")
                    }
                    val language = composer.consume(AppText.LocalLanguage)
                    val text: String
                    // For English the built-in template is formatted directly, so no translation
                    // table is loaded at all.
                    if (language == "en") {
                        // The pattern matches brace-wrapped digit runs such as {0}, and each match
                        // is replaced by what ArgFormatLambda returns for it.
                        text = Regex("\\{(\\d+)\\}").replace("Remove {0}", ArgFormatLambda(args, 0))
                        if (isTraceInProgress()) {
                            traceEventEnd()
                        }
                        composer.endReplaceableGroup()
                    } else {
                        val applicationContext = composer.consume(LocalContext).applicationContext
                        composer.startReplaceableGroup(-1825515197)
                        // The non-short-circuit or makes both changed calls run on every
                        // composition; each records its value in the slot table, and skipping one
                        // would put later slot reads out of step.
                        val invalid = composer.changed(applicationContext) or composer.changed(language)
                        var remembered = composer.rememberedValue()
                        // The table is loaded on first composition and reloaded only when the
                        // application context or the language changes.
                        if (invalid || remembered === Composer.Empty) {
                            remembered = TemplateCompiler.loader.load(applicationContext, language)
                            composer.updateRememberedValue(remembered)
                        }
                        val compiler = remembered as TemplateCompiler
                        composer.endReplaceableGroup()
                        // The single argument is copied into a new one-element array for the
                        // translated path.
                        val formatArgs = args.copyOf(1)
                        // Lookup keys are the English template lowercased with the root locale, so
                        // the key here is remove {0}; when no entry exists, the English template
                        // is used unchanged.
                        val translated = compiler.strings["Remove {0}".lowercase(Locale.ROOT)]
                        val template = translated ?: "Remove {0}"
                        text = Regex("\\{(\\d+)\\}").replace(template, ArgFormatLambda(formatArgs, 1))
                        if (isTraceInProgress()) {
                            traceEventEnd()
                        }
                        composer.endReplaceableGroup()
                    }
                    AppText.Text(
                        text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, false,
                        false, composer, 0, 12582912, 393214
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
            1 -> {
                if ((changed and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            -1969980403, changed, -1,
                            "com.mivivex.snooker.ui.match.ConfirmGoHomeDialog.<anonymous>.<anonymous> (ScoreboardScreen.kt:1158)"
                        )
                    }
                    composer.startReplaceableGroup(-1810305259)
                    val requester = captured as FocusRequester
                    // The effect block is built once for this position and never rebuilt, since
                    // nothing checks whether the captured requester has changed.
                    var effect = composer.rememberedValue()
                    if (effect === Composer.Empty) {
                        effect = FocusRequestLambda(requester, null)
                        composer.updateRememberedValue(effect)
                    }
                    val block = effect as suspend CoroutineScope.() -> Unit
                    composer.endReplaceableGroup()
                    // Keyed on Unit, so the effect launches when this content first enters
                    // composition and is not restarted on recomposition.
                    LaunchedEffect(Unit, block, composer, 70)
                    // The warning is drawn in the theme's accent orange with its semi-condensed
                    // bold font.
                    AppText.Text(
                        "The current frame is still running.", null, ScoreboardTheme.AccentOrange, 0L, null, null,
                        ScoreboardTheme.BarlowSemiCondensedBold, 0L, null, null, 0L, 0, false, 0, 0, null, null, false,
                        false, composer, 1573254, 0, 524218
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
            2 -> {
                if ((changed and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            340037560, changed, -1,
                            "com.mivivex.snooker.ui.players.PlayersScreen.<anonymous>.<anonymous>.<anonymous> (PlayersScreen.kt:84)"
                        )
                    }
                    // The captured player's name is shown in the theme's headlineSmall style.
                    AppText.Text(
                        (captured as Player).name, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, MaterialTheme.typography.headlineSmall, false, false, composer, 0, 12582912, 327678
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
            else -> {
                if ((changed and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    if (isTraceInProgress()) {
                        traceEventStart(
                            590115640, changed, -1,
                            "com.mivivex.snooker.ui.tournament.TournamentsScreen.<anonymous>.<anonymous>.<anonymous> (TournamentsScreen.kt:67)"
                        )
                    }
                    // The confirmation message is built by concatenating the captured tournament's
                    // name and does not go through the translation lookup used for id 0.
                    AppText.Text(
                        "Delete " + (captured as Tournament).name + "? This removes the tournament and its bracket data.",
                        null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, false, false,
                        composer, 0, 0, 524286
                    )
                    if (isTraceInProgress()) {
                        traceEventEnd()
                    }
                }
            }
        }
    }
}
