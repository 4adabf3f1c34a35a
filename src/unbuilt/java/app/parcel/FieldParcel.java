package app.parcel;

import android.os.Parcel;
import android.util.SparseIntArray;

import common.ArrayStore;

/**
 * Sequential {@link ConnectionStore} implementation backed by a {@link Parcel}. The parcel is divided into
 * per-field records (a 32-bit size followed by the field id and the serialized payload), which are read in a
 * single forward pass over the data.
 */
public final class FieldParcel extends ConnectionStore {
    public final Parcel parcel;
    public final int end;
    public final int limit;
    public int position;

    public final String prefix;

    // Maps a field id to the absolute position of its (not yet finalized) record in the parcel.
    public final SparseIntArray positions = new SparseIntArray();

    // Field id of the record currently being written, or -1 before the first field has been written.
    public int fieldId = -1;

    // Id of the record currently being read, or -1 before positioning within the first record.
    public int lastId = -1;

    /**
     * Reads from the parcel's current position up to its data size, with an empty prefix and empty
     * key, value and type stores.
     */
    public FieldParcel(Parcel parcel) {
        this(parcel, parcel.dataPosition(), parcel.dataSize(), "", new ArrayStore(0), new ArrayStore(0), new ArrayStore(0));
    }

    /**
     * The field end keeps the starting position and limit keeps the end argument; seekField scans
     * only while position stays below limit.
     */
    public FieldParcel(Parcel parcel, int position, int end, String prefix, ArrayStore keys, ArrayStore values, ArrayStore types) {
        super(keys, values, types);

        this.parcel = parcel;
        this.end = position;
        this.limit = end;
        this.position = position;
        this.prefix = prefix;
    }

    /**
     * Scans forward only, so ids must be requested in the order their records appear. Records
     * already passed are never revisited. Returns false when the data runs out without a match.
     */
    @Override
    public final boolean seekField(int id) {
        while (position < limit) {
            if (lastId == id) {
                return true;
            }

            // Gives up once a record id is reached that sorts after the requested one by its string form.
            if (String.valueOf(lastId).compareTo(String.valueOf(id)) > 0) {
                return false;
            }

            parcel.setDataPosition(position);
            int size = parcel.readInt();
            lastId = parcel.readInt();

            // A size spans the size word, the id and the payload, so adding it moves position to
            // the next record's start.
            position += size;
        }

        return lastId == id;
    }

    @Override
    public final void writeField(int fieldId) {
        int currentPosition = this.fieldId;
        this.fieldId = fieldId;

        // The last record written keeps a size of 0 until another writeField call follows it.
        if (currentPosition >= 0) {
            int position = positions.get(currentPosition);
            final int location = parcel.dataPosition();

            // Writes the size of the previous record at its start, now that its end is known.
            parcel.setDataPosition(position);
            parcel.writeInt(location - position);
            parcel.setDataPosition(location);
        }

        positions.put(fieldId, parcel.dataPosition());

        // Reserves the first 32 bits for the size, filled in when the next field starts.
        parcel.writeInt(0);

        // Writes the id of the new record.
        parcel.writeInt(fieldId);
    }

    @Override
    public final FieldParcel createSubParcel() {
        int position = parcel.dataPosition();
        // Before any record has been read, the sub-parcel may run to this parcel's limit. After
        // that, it stops at the start of the next unread record.
        final int limit = this.position == end ? this.limit : this.position;

        return new FieldParcel(parcel, position, limit, prefix + "  ", keys, values, types);
    }
}
