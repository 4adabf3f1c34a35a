/*
 * Provides five shared instances, and each acts as a one-argument function whose behavior is set
 * by its private kind number.
 */
package app.settings2

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription

class SettingsSemanticsLambda private constructor(private val kind: Int) : (Any?) -> Any? {
    companion object {
        val noOpFirst = SettingsSemanticsLambda(0)
        val contentDescriptionSetter = SettingsSemanticsLambda(1)
        val noOpSecond = SettingsSemanticsLambda(2)
        val valueExtractor = SettingsSemanticsLambda(3)
        val nullProvider = SettingsSemanticsLambda(4)
    }

    /**
     * Each branch casts its argument, so a wrong argument type throws ClassCastException. Kinds 0
     * and 2 only convert the number and return Unit, and any kind above 3 returns null.
     */
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> { (p1 as Number).toLong() ; Unit }
        1 -> { (p1 as SemanticsPropertyReceiver).contentDescription = "Settings password"; Unit }
        2 -> { (p1 as Number).toLong() ; Unit }
        3 -> (p1 as HeaderContentLambda).content
        else -> null
    }
}
