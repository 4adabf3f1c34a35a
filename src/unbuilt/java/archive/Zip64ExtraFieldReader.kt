/*
 * Handles one extra-field record of a ZIP entry, given the record's header ID and data size. Only
 * the Zip64 record fills saturated size and offset values into shared Ref cells. A repeated or
 * too-short Zip64 record fails with an IOException.
 */
package archive

import f4.b0_2
import f4.j_2
import java.io.IOException
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

class Zip64ExtraFieldReader(
    private val zip64Seen: Ref.BooleanRef,
    private val minLength: Long,
    private val uncompressedSize: Ref.LongRef,
    reader: b0_2,
    private val compressedSize: Ref.LongRef,
    private val localHeaderOffset: Ref.LongRef
) : Lambda<Unit>(2), Function2<Int, Long, Unit> {
    private val reader: j_2 = reader

    public override fun invoke(id: Int, dataSize: Long) {
        // 0x0001 is the Zip64 extended information ID, and records with other IDs are ignored.
        if (id == 0x0001) {
            if (zip64Seen.element) throw IOException("bad zip: zip64 extra repeated")
            zip64Seen.element = true
            if (dataSize < minLength) throw IOException("bad zip: zip64 extra too short")
            // Header values saturated at 0xffffffff are read from the extra field.
            uncompressedSize.element = if (uncompressedSize.element == 0xffffffffL) reader.C() else uncompressedSize.element
            // This read must come after the uncompressed-size read, because the record holds the
            // uncompressed size, then the compressed size, then the local header offset, each only
            // when saturated. For example, if only the compressed size is 0xffffffff, C() is
            // called once and its result goes to compressedSize.
            compressedSize.element = if (compressedSize.element == 0xffffffffL) reader.C() else compressedSize.element
            localHeaderOffset.element = if (localHeaderOffset.element == 0xffffffffL) reader.C() else localHeaderOffset.element
        }
    }
}
