/*
 * Singleton no-op callback, usable wherever a () -> Unit is expected.
 */
package app.settings2

object EmptyAction : () -> Unit {
    override fun invoke() {}
}
