/*
 * Zero-argument callback that passes item.model and the input mode held at call time, not at
 * construction, to callback.
 */
package app.settings2

import androidx.compose.runtime.MutableState

class StateValueCallback(
    private val kind: Int,
    private val callback: Function2<Any?, Any?, Unit>,
    private val item: ButtonTestItem,
    private val stateHolder: MutableState<InputMode2>
) : Function0<Unit> {
    override operator fun invoke() {
        callback(item.model, stateHolder.value)
    }
}
