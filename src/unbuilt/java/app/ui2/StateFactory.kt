package app.ui2

import app.tvimage.Refresher

/**
 * Creates the shared [Refresher].
 */
object StateFactory : () -> Any? {
    /**
     * Each call builds a new Refresher, so it is shared only if the caller keeps the result.
     */
    override fun invoke(): Any = Refresher()
}
