/*
 * Both formatters render a byte as two lowercase hex digits, so -1 becomes ff.
 */
package app.util2

object HexFormatter {
    @JvmField
    val PRIMARY: (Byte) -> CharSequence = { "%02x".format(it) }

    @JvmField
    val SECONDARY: (Byte) -> CharSequence = { "%02x".format(it) }
}
