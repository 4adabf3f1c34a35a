/*
 * A no-argument function that passes the stored scoreValue to callback; both when branches make
 * the same call, whatever action holds.
 */
package app.ui.match

internal class IntCallbackLambda(
    private val scoreValue: Int,
    private val action: Int,
    private val callback: (Int) -> Unit
) : () -> Unit {

    override fun invoke() {
        when (action) {
            0 -> callback(scoreValue)
            else -> callback(scoreValue)
        }
    }
}
