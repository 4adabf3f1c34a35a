/*
 * Formats a byte as two lowercase hex digits, so 10 gives "0a".
 */
package app.tvimage

class HexFormatter : (Byte) -> String {
    override fun invoke(p1: Byte): String {
        return "%02x".format(p1)
    }

    companion object {
        val instance: HexFormatter = HexFormatter()
    }
}
