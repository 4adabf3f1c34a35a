/*
 * Runs a deferred action chosen by mode. Modes 0 and 1 select the player given by resourceId and
 * return Unit. Any other mode opens that raw resource from a Context. target must have the type
 * the mode expects, or the cast throws.
 */
package app.ui.match

import android.content.Context

internal class ProvideRawResource(
    private val target: Any,
    private val resourceId: Int,
    private val mode: Int,
) : Function0<Any?> {
    override fun invoke(): Any? {
        return when (mode) {
            0, 1 -> {
                (target as AdaptiveScoreboardActions).selectPlayer(resourceId)
                Unit
            }

            else -> (target as Context).resources.openRawResource(resourceId)
        }
    }
}
