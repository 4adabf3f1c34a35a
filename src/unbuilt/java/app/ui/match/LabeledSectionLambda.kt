/*
 * Composable content held as a two-argument function: the generic invoke unpacks a Composer and an
 * integer, then id 0 renders a score cell from a String value and any other id a match action bar
 * from a list, passing the same three callbacks to either.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.match

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import kotlin.jvm.internal.Lambda

class LabeledSectionLambda(
    @JvmField val value: Any?,
    @JvmField val onValueChange: Function1<Any?, Unit>,
    @JvmField val onConfirm: () -> Unit,
    @JvmField val onDismiss: () -> Unit,
    @JvmField val change: Int,
    @JvmField val id: Int,
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        invoke(p1 as Composer, (p2 as Number).toInt())
        return Unit
    }

    fun invoke(composer: Composer, i: Int) {
        when (id) {
            // Setting the lowest bit of the captured change flags marks the child call as forced
            // before updateChangedFlags passes them on.
            0 -> ScoreCell(value as String, onValueChange, onConfirm, onDismiss, composer, updateChangedFlags(change or 1))
            else -> MatchActionBar(value as List<*>, onValueChange, onConfirm, onDismiss, composer, updateChangedFlags(change or 1))
        }
    }
}
