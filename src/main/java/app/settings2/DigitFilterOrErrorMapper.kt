/*
 * Mapper chosen by kind: kind 0 passes digit-only text, at most 16 characters, to callback; any
 * other kind maps a Throwable through callback.
 */
package app.settings2

class DigitFilterOrErrorMapper(
    private val kind: Int,
    private val callback: Function1<Any?, Any?>
) : Function1<Any?, Any?> {
    override operator fun invoke(v: Any?): Any? = when (kind) {
        0 -> {
            // Example: "12 34-5x" becomes "12345", and a 20-digit string is cut to its first 16
            // digits.
            val filtered = (v as String).filter { it in '0'..'9' }
            callback(filtered.take(16))
            Unit
        }
        else -> {
            val throwable = v as Throwable
            try {
                val originalThrowable = callback(throwable) as Throwable
                // The result is kept only on a matching message; otherwise, or if callback throws
                // or returns a non-Throwable, the result is null.
                originalThrowable.takeIf {
                    throwable.message == it.message || it.message == throwable.toString()
                }
            } catch (e: Throwable) {
                null
            }
        }
    }
}
