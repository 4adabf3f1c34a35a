/*
 * Returns a value derived from the captured context on each call; kind 1 and every kind other than
 * 0 both return ContextFiles.storeFile(context).
 */
package app.ui.nav

import android.content.Context
import app.util2.ContextFiles
import kotlin.jvm.internal.Lambda

class ContextFileSupplier(
    @JvmField val context: Context,
    @JvmField val kind: Int,
) : Lambda<Any?>(0), () -> Any? {

    override fun invoke(): Any? {
        val context = this.context
        return when (kind) {
            0 -> kotlin.jvm.internal.o.c(context)
            1 -> ContextFiles.storeFile(context)
            else -> ContextFiles.storeFile(context)
        }
    }
}
