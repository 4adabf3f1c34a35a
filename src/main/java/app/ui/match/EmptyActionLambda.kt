/*
 * A shared zero-argument action that does nothing, reused through its companion instance.
 */
package app.ui.match

import kotlin.jvm.internal.Lambda

class EmptyActionLambda(arity: Int) : Lambda<Unit>(arity), Function0<Unit> {
    override fun invoke() = Unit

    companion object {
        @JvmField
        val instance = EmptyActionLambda(0)
    }
}
