/*
 * Runs one prepared Room query against the player tables and turns the rows into a result, with
 * the integer kind choosing both the shape of the result and when the query is released. call
 * sends kinds 0, 1, 3 and 4 to queryPlayers, which maps every row into a list of Player. It sends
 * kinds 2, 5 and 6 to queryPlayer, which maps only the first row or gives null, and any other kind
 * to a count read from the first column of the first row. Each path opens its cursor through
 * DBUtil.query on the source's database and closes it in a finally block. Only the paths for kinds
 * 0 and 1 leave the query unreleased after a run; every other path releases it in the same finally
 * that closes the cursor.
 */
package app.settings;

import android.database.Cursor;

import com.mivivex.snooker.data.model.Player;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import androidx.room.util.CursorUtil;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

/**
 * Implements Callable without a type argument, so call returns Object and a caller has to cast the
 * result to ArrayList, Player or Long according to the kind it built the task with.
 */
public final class PlayerQueryTask implements Callable {
    // Selects which query variant this task runs.
    public final int kind;
    /**
     * Owner of the database handle; only its database field is read here, once per run, when the
     * cursor is opened.
     */
    public final PlayerDaoImpl source;
    /**
     * Prepared query that this task runs as given; nothing here binds arguments, so any it needs
     * are bound before the task is built.
     */
    public final RoomSQLiteQuery query;

    /**
     * Stores the three values without checking them; a null source or query only fails later, when
     * call dereferences it.
     */
    public PlayerQueryTask(PlayerDaoImpl source, RoomSQLiteQuery query, int kind) {
        this.kind = kind;
        this.source = source;
        this.query = query;
    }

    /**
     * The result type follows the kind: 0, 1, 3 and 4 give an ArrayList of Player, 2, 5 and 6 give
     * a Player or null, and any other value, for example 7 or -1, gives a Long.
     */
    @Override
    public final Object call() {
        // Holds the boxed count for the fallback branch only; the other branches return straight
        // from their helper.
        Object count;
        switch (this.kind) {
            case 0:
            case 1:
            case 3:
            case 4:
                // queryPlayers switches on kind again and applies its own release rule, so the two
                // switches must agree on which kinds reach it.
                return queryPlayers();
            case 2:
            case 5:
            case 6:
                // queryPlayer repeats the switch: 2 and 5 have their own cases, and 6 falls to its
                // default, all three with the same mapping and release.
                return queryPlayer();
            // Any kind not listed above lands here, so a new list or single-row kind added without
            // a case above would silently become a count query.
            default:
                // false tells DBUtil not to copy the cursor into memory, and null passes no
                // cancellation signal.
                Cursor c = DBUtil.query(this.source.database, this.query, false, null);
                try {
                    // moveToFirst is false on an empty result, so no rows counts as 0 instead of
                    // throwing; only column 0 of the first row is read, so rows (5) then (9) give
                    // 5.
                    if (c.moveToFirst()) {
                        count = Long.valueOf(c.getLong(0));
                    } else {
                        count = Long.valueOf(0L);
                    }
                    return count;
                } finally {
                    // The cursor is closed before the query is released, and both steps run even
                    // when reading throws.
                    c.close();
                    this.query.release();
                }
        }
    }

    // Kinds 0 and 1 keep their query across calls and release it only here.
    @Override
    public final void finalize() throws Throwable {
        // Runs only when the task is reclaimed, so for kinds 0 and 1 the query stays held until
        // then, however many times call ran.
        switch (this.kind) {
            case 0:
                this.query.release();
                return;
            case 1:
                this.query.release();
                return;
            default:
                // Other kinds release their query inside the read itself, so here only the
                // inherited finalize runs.
                super.finalize();
                return;
        }
    }

    /**
     * Reads every row into a new list, one Player per row in cursor order; an empty result gives
     * an empty list, never null. The four cases share the same column mapping and differ only in
     * whether the query is released after the read.
     */
    public final ArrayList<Player> queryPlayers() {
        switch (this.kind) {
            case 0: {
                // A fresh cursor is opened on each call, so repeated runs of a kind 0 task query
                // the database again and see its current rows.
                Cursor c = DBUtil.query(this.source.database, this.query, false, null);
                try {
                    // Every column index is resolved once per cursor before any row is read; a
                    // missing column throws here, so a renamed column fails at once instead of
                    // partway through the rows.
                    int idIndex = CursorUtil.getColumnIndexOrThrow(c, "id");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(c, "name");
                    int imageUriIndex = CursorUtil.getColumnIndexOrThrow(c, "imageUri");
                    int createdAtIndex = CursorUtil.getColumnIndexOrThrow(c, "createdAt");
                    int updatedAtIndex = CursorUtil.getColumnIndexOrThrow(c, "updatedAt");
                    int archivedIndex = CursorUtil.getColumnIndexOrThrow(c, "archived");
                    int totalMatchesIndex = CursorUtil.getColumnIndexOrThrow(c, "totalMatches");
                    int winsIndex = CursorUtil.getColumnIndexOrThrow(c, "wins");
                    int lossesIndex = CursorUtil.getColumnIndexOrThrow(c, "losses");
                    int drawsIndex = CursorUtil.getColumnIndexOrThrow(c, "draws");
                    int tournamentsPlayedIndex = CursorUtil.getColumnIndexOrThrow(c, "tournamentsPlayed");
                    int tournamentsWonIndex = CursorUtil.getColumnIndexOrThrow(c, "tournamentsWon");
                    int nameKeyIndex = CursorUtil.getColumnIndexOrThrow(c, "nameKey");
                    int memberNumberIndex = CursorUtil.getColumnIndexOrThrow(c, "memberNumber");
                    int venueIdIndex = CursorUtil.getColumnIndexOrThrow(c, "venueId");
                    // getCount presizes the list to the row count, so adding rows never grows it;
                    // a fresh cursor sits before the first row, so the first moveToNext lands on
                    // row 0.
                    ArrayList dest = new ArrayList(c.getCount());
                    while (c.moveToNext()) {
                        long id = c.getLong(idIndex);
                        String name = c.getString(nameIndex);
                        // imageUri, memberNumber and venueId are the nullable columns and are
                        // tested with isNull before reading; name and nameKey are read directly
                        // with getString.
                        String imageUri = c.isNull(imageUriIndex) ? null : c.getString(imageUriIndex);
                        long createdAt = c.getLong(createdAtIndex);
                        long updatedAt = c.getLong(updatedAtIndex);
                        // archived is stored as an integer; any non-zero value, such as 1 or 2,
                        // maps to true, and only 0 maps to false.
                        boolean archived = c.getInt(archivedIndex) != 0;
                        int totalMatches = c.getInt(totalMatchesIndex);
                        int wins = c.getInt(winsIndex);
                        int losses = c.getInt(lossesIndex);
                        int draws = c.getInt(drawsIndex);
                        int tournamentsPlayed = c.getInt(tournamentsPlayedIndex);
                        int tournamentsWon = c.getInt(tournamentsWonIndex);
                        String nameKey = c.getString(nameKeyIndex);
                        // The boxed Long keeps SQL NULL apart from a stored 0, which a primitive
                        // getLong cannot do.
                        Long memberNumber = c.isNull(memberNumberIndex) ? null : Long.valueOf(c.getLong(memberNumberIndex));
                        String venueId = c.isNull(venueIdIndex) ? null : c.getString(venueIdIndex);
                        // The argument order must match the Player constructor exactly; wins,
                        // losses and draws are all ints, so swapping two of them would still
                        // compile.
                        Player player = new Player(id, name, imageUri, createdAt, updatedAt, archived, totalMatches, wins, losses, draws, tournamentsPlayed, tournamentsWon, nameKey, memberNumber, venueId);
                        dest.add(player);
                    }
                    // The list is returned only after the loop ends, and the finally block still
                    // closes the cursor after this value is computed.
                    return dest;
                } finally {
                    // Closes the cursor even when mapping throws, but leaves the query unreleased
                    // so that a kind 0 task can run again.
                    c.close();
                }
            }
            // Same mapping as kind 0, and it also keeps the query; nothing in this task treats
            // kinds 0 and 1 differently, so any difference comes from the query supplied.
            case 1: {
                Cursor c = DBUtil.query(this.source.database, this.query, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(c, "id");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(c, "name");
                    int imageUriIndex = CursorUtil.getColumnIndexOrThrow(c, "imageUri");
                    int createdAtIndex = CursorUtil.getColumnIndexOrThrow(c, "createdAt");
                    int updatedAtIndex = CursorUtil.getColumnIndexOrThrow(c, "updatedAt");
                    int archivedIndex = CursorUtil.getColumnIndexOrThrow(c, "archived");
                    int totalMatchesIndex = CursorUtil.getColumnIndexOrThrow(c, "totalMatches");
                    int winsIndex = CursorUtil.getColumnIndexOrThrow(c, "wins");
                    int lossesIndex = CursorUtil.getColumnIndexOrThrow(c, "losses");
                    int drawsIndex = CursorUtil.getColumnIndexOrThrow(c, "draws");
                    int tournamentsPlayedIndex = CursorUtil.getColumnIndexOrThrow(c, "tournamentsPlayed");
                    int tournamentsWonIndex = CursorUtil.getColumnIndexOrThrow(c, "tournamentsWon");
                    int nameKeyIndex = CursorUtil.getColumnIndexOrThrow(c, "nameKey");
                    int memberNumberIndex = CursorUtil.getColumnIndexOrThrow(c, "memberNumber");
                    int venueIdIndex = CursorUtil.getColumnIndexOrThrow(c, "venueId");
                    ArrayList dest = new ArrayList(c.getCount());
                    while (c.moveToNext()) {
                        long id = c.getLong(idIndex);
                        String name = c.getString(nameIndex);
                        String imageUri = c.isNull(imageUriIndex) ? null : c.getString(imageUriIndex);
                        long createdAt = c.getLong(createdAtIndex);
                        long updatedAt = c.getLong(updatedAtIndex);
                        boolean archived = c.getInt(archivedIndex) != 0;
                        int totalMatches = c.getInt(totalMatchesIndex);
                        int wins = c.getInt(winsIndex);
                        int losses = c.getInt(lossesIndex);
                        int draws = c.getInt(drawsIndex);
                        int tournamentsPlayed = c.getInt(tournamentsPlayedIndex);
                        int tournamentsWon = c.getInt(tournamentsWonIndex);
                        String nameKey = c.getString(nameKeyIndex);
                        Long memberNumber = c.isNull(memberNumberIndex) ? null : Long.valueOf(c.getLong(memberNumberIndex));
                        String venueId = c.isNull(venueIdIndex) ? null : c.getString(venueIdIndex);
                        Player player = new Player(id, name, imageUri, createdAt, updatedAt, archived, totalMatches, wins, losses, draws, tournamentsPlayed, tournamentsWon, nameKey, memberNumber, venueId);
                        dest.add(player);
                    }
                    return dest;
                } finally {
                    // As for kind 0, only the cursor is closed here.
                    c.close();
                }
            }
            // Kind 3 maps rows the same way but reads only once: the query is released in the
            // finally block below.
            case 3: {
                Cursor c = DBUtil.query(this.source.database, this.query, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(c, "id");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(c, "name");
                    int imageUriIndex = CursorUtil.getColumnIndexOrThrow(c, "imageUri");
                    int createdAtIndex = CursorUtil.getColumnIndexOrThrow(c, "createdAt");
                    int updatedAtIndex = CursorUtil.getColumnIndexOrThrow(c, "updatedAt");
                    int archivedIndex = CursorUtil.getColumnIndexOrThrow(c, "archived");
                    int totalMatchesIndex = CursorUtil.getColumnIndexOrThrow(c, "totalMatches");
                    int winsIndex = CursorUtil.getColumnIndexOrThrow(c, "wins");
                    int lossesIndex = CursorUtil.getColumnIndexOrThrow(c, "losses");
                    int drawsIndex = CursorUtil.getColumnIndexOrThrow(c, "draws");
                    int tournamentsPlayedIndex = CursorUtil.getColumnIndexOrThrow(c, "tournamentsPlayed");
                    int tournamentsWonIndex = CursorUtil.getColumnIndexOrThrow(c, "tournamentsWon");
                    int nameKeyIndex = CursorUtil.getColumnIndexOrThrow(c, "nameKey");
                    int memberNumberIndex = CursorUtil.getColumnIndexOrThrow(c, "memberNumber");
                    int venueIdIndex = CursorUtil.getColumnIndexOrThrow(c, "venueId");
                    ArrayList dest = new ArrayList(c.getCount());
                    while (c.moveToNext()) {
                        long id = c.getLong(idIndex);
                        String name = c.getString(nameIndex);
                        String imageUri = c.isNull(imageUriIndex) ? null : c.getString(imageUriIndex);
                        long createdAt = c.getLong(createdAtIndex);
                        long updatedAt = c.getLong(updatedAtIndex);
                        boolean archived = c.getInt(archivedIndex) != 0;
                        int totalMatches = c.getInt(totalMatchesIndex);
                        int wins = c.getInt(winsIndex);
                        int losses = c.getInt(lossesIndex);
                        int draws = c.getInt(drawsIndex);
                        int tournamentsPlayed = c.getInt(tournamentsPlayedIndex);
                        int tournamentsWon = c.getInt(tournamentsWonIndex);
                        String nameKey = c.getString(nameKeyIndex);
                        Long memberNumber = c.isNull(memberNumberIndex) ? null : Long.valueOf(c.getLong(memberNumberIndex));
                        String venueId = c.isNull(venueIdIndex) ? null : c.getString(venueIdIndex);
                        Player player = new Player(id, name, imageUri, createdAt, updatedAt, archived, totalMatches, wins, losses, draws, tournamentsPlayed, tournamentsWon, nameKey, memberNumber, venueId);
                        dest.add(player);
                    }
                    return dest;
                } finally {
                    c.close();
                    // The release comes after the close, so the query is let go only once the
                    // cursor no longer reads from it.
                    this.query.release();
                }
            }
            // Reached by kind 4 from call, and by any other kind if this method is called
            // directly, for example kind 2; it maps rows like the other cases and releases the
            // query.
            default: {
                Cursor c = DBUtil.query(this.source.database, this.query, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(c, "id");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(c, "name");
                    int imageUriIndex = CursorUtil.getColumnIndexOrThrow(c, "imageUri");
                    int createdAtIndex = CursorUtil.getColumnIndexOrThrow(c, "createdAt");
                    int updatedAtIndex = CursorUtil.getColumnIndexOrThrow(c, "updatedAt");
                    int archivedIndex = CursorUtil.getColumnIndexOrThrow(c, "archived");
                    int totalMatchesIndex = CursorUtil.getColumnIndexOrThrow(c, "totalMatches");
                    int winsIndex = CursorUtil.getColumnIndexOrThrow(c, "wins");
                    int lossesIndex = CursorUtil.getColumnIndexOrThrow(c, "losses");
                    int drawsIndex = CursorUtil.getColumnIndexOrThrow(c, "draws");
                    int tournamentsPlayedIndex = CursorUtil.getColumnIndexOrThrow(c, "tournamentsPlayed");
                    int tournamentsWonIndex = CursorUtil.getColumnIndexOrThrow(c, "tournamentsWon");
                    int nameKeyIndex = CursorUtil.getColumnIndexOrThrow(c, "nameKey");
                    int memberNumberIndex = CursorUtil.getColumnIndexOrThrow(c, "memberNumber");
                    int venueIdIndex = CursorUtil.getColumnIndexOrThrow(c, "venueId");
                    ArrayList dest = new ArrayList(c.getCount());
                    while (c.moveToNext()) {
                        long id = c.getLong(idIndex);
                        String name = c.getString(nameIndex);
                        String imageUri = c.isNull(imageUriIndex) ? null : c.getString(imageUriIndex);
                        long createdAt = c.getLong(createdAtIndex);
                        long updatedAt = c.getLong(updatedAtIndex);
                        boolean archived = c.getInt(archivedIndex) != 0;
                        int totalMatches = c.getInt(totalMatchesIndex);
                        int wins = c.getInt(winsIndex);
                        int losses = c.getInt(lossesIndex);
                        int draws = c.getInt(drawsIndex);
                        int tournamentsPlayed = c.getInt(tournamentsPlayedIndex);
                        int tournamentsWon = c.getInt(tournamentsWonIndex);
                        String nameKey = c.getString(nameKeyIndex);
                        Long memberNumber = c.isNull(memberNumberIndex) ? null : Long.valueOf(c.getLong(memberNumberIndex));
                        String venueId = c.isNull(venueIdIndex) ? null : c.getString(venueIdIndex);
                        Player player = new Player(id, name, imageUri, createdAt, updatedAt, archived, totalMatches, wins, losses, draws, tournamentsPlayed, tournamentsWon, nameKey, memberNumber, venueId);
                        dest.add(player);
                    }
                    return dest;
                } finally {
                    c.close();
                    this.query.release();
                }
            }
        }
    }

    /**
     * Maps at most one row: the first row becomes a Player and any later rows are ignored, so a
     * query matching three players returns only the one it orders first. An empty result returns
     * null, and every case releases the query after the read.
     */
    public final Player queryPlayer() {
        switch (this.kind) {
            // Kind 2 from call; a caller has to handle the null result when no row matches.
            case 2: {
                Cursor c = DBUtil.query(this.source.database, this.query, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(c, "id");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(c, "name");
                    int imageUriIndex = CursorUtil.getColumnIndexOrThrow(c, "imageUri");
                    int createdAtIndex = CursorUtil.getColumnIndexOrThrow(c, "createdAt");
                    int updatedAtIndex = CursorUtil.getColumnIndexOrThrow(c, "updatedAt");
                    int archivedIndex = CursorUtil.getColumnIndexOrThrow(c, "archived");
                    int totalMatchesIndex = CursorUtil.getColumnIndexOrThrow(c, "totalMatches");
                    int winsIndex = CursorUtil.getColumnIndexOrThrow(c, "wins");
                    int lossesIndex = CursorUtil.getColumnIndexOrThrow(c, "losses");
                    int drawsIndex = CursorUtil.getColumnIndexOrThrow(c, "draws");
                    int tournamentsPlayedIndex = CursorUtil.getColumnIndexOrThrow(c, "tournamentsPlayed");
                    int tournamentsWonIndex = CursorUtil.getColumnIndexOrThrow(c, "tournamentsWon");
                    int nameKeyIndex = CursorUtil.getColumnIndexOrThrow(c, "nameKey");
                    int memberNumberIndex = CursorUtil.getColumnIndexOrThrow(c, "memberNumber");
                    int venueIdIndex = CursorUtil.getColumnIndexOrThrow(c, "venueId");
                    // Stays null unless moveToFirst finds a row, which makes null the answer when
                    // nothing matches.
                    Player player = null;
                    if (c.moveToFirst()) {
                        long id = c.getLong(idIndex);
                        String name = c.getString(nameIndex);
                        String imageUri = c.isNull(imageUriIndex) ? null : c.getString(imageUriIndex);
                        long createdAt = c.getLong(createdAtIndex);
                        long updatedAt = c.getLong(updatedAtIndex);
                        // Starts as true and drops to false only for a stored 0, the same rule the
                        // list mapping uses: 1 gives true, 0 gives false.
                        boolean archived = true;
                        if (c.getInt(archivedIndex) == 0) {
                            archived = false;
                        }
                        int totalMatches = c.getInt(totalMatchesIndex);
                        int wins = c.getInt(winsIndex);
                        int losses = c.getInt(lossesIndex);
                        int draws = c.getInt(drawsIndex);
                        int tournamentsPlayed = c.getInt(tournamentsPlayedIndex);
                        int tournamentsWon = c.getInt(tournamentsWonIndex);
                        String nameKey = c.getString(nameKeyIndex);
                        Long memberNumber = c.isNull(memberNumberIndex) ? null : Long.valueOf(c.getLong(memberNumberIndex));
                        String venueId = c.isNull(venueIdIndex) ? null : c.getString(venueIdIndex);
                        player = new Player(id, name, imageUri, createdAt, updatedAt, archived, totalMatches, wins, losses, draws, tournamentsPlayed, tournamentsWon, nameKey, memberNumber, venueId);
                    }
                    return player;
                } finally {
                    c.close();
                    // Release follows the close in every queryPlayer case, so a task that reaches
                    // this method runs its query once.
                    this.query.release();
                }
            }
            // Kind 5 uses the same mapping and release as kind 2.
            case 5: {
                Cursor c = DBUtil.query(this.source.database, this.query, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(c, "id");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(c, "name");
                    int imageUriIndex = CursorUtil.getColumnIndexOrThrow(c, "imageUri");
                    int createdAtIndex = CursorUtil.getColumnIndexOrThrow(c, "createdAt");
                    int updatedAtIndex = CursorUtil.getColumnIndexOrThrow(c, "updatedAt");
                    int archivedIndex = CursorUtil.getColumnIndexOrThrow(c, "archived");
                    int totalMatchesIndex = CursorUtil.getColumnIndexOrThrow(c, "totalMatches");
                    int winsIndex = CursorUtil.getColumnIndexOrThrow(c, "wins");
                    int lossesIndex = CursorUtil.getColumnIndexOrThrow(c, "losses");
                    int drawsIndex = CursorUtil.getColumnIndexOrThrow(c, "draws");
                    int tournamentsPlayedIndex = CursorUtil.getColumnIndexOrThrow(c, "tournamentsPlayed");
                    int tournamentsWonIndex = CursorUtil.getColumnIndexOrThrow(c, "tournamentsWon");
                    int nameKeyIndex = CursorUtil.getColumnIndexOrThrow(c, "nameKey");
                    int memberNumberIndex = CursorUtil.getColumnIndexOrThrow(c, "memberNumber");
                    int venueIdIndex = CursorUtil.getColumnIndexOrThrow(c, "venueId");
                    Player player = null;
                    if (c.moveToFirst()) {
                        long id = c.getLong(idIndex);
                        String name = c.getString(nameIndex);
                        String imageUri = c.isNull(imageUriIndex) ? null : c.getString(imageUriIndex);
                        long createdAt = c.getLong(createdAtIndex);
                        long updatedAt = c.getLong(updatedAtIndex);
                        boolean archived = true;
                        if (c.getInt(archivedIndex) == 0) {
                            archived = false;
                        }
                        int totalMatches = c.getInt(totalMatchesIndex);
                        int wins = c.getInt(winsIndex);
                        int losses = c.getInt(lossesIndex);
                        int draws = c.getInt(drawsIndex);
                        int tournamentsPlayed = c.getInt(tournamentsPlayedIndex);
                        int tournamentsWon = c.getInt(tournamentsWonIndex);
                        String nameKey = c.getString(nameKeyIndex);
                        Long memberNumber = c.isNull(memberNumberIndex) ? null : Long.valueOf(c.getLong(memberNumberIndex));
                        String venueId = c.isNull(venueIdIndex) ? null : c.getString(venueIdIndex);
                        player = new Player(id, name, imageUri, createdAt, updatedAt, archived, totalMatches, wins, losses, draws, tournamentsPlayed, tournamentsWon, nameKey, memberNumber, venueId);
                    }
                    return player;
                } finally {
                    c.close();
                    this.query.release();
                }
            }
            // Kind 6 from call lands here, as would any kind if this method were called directly.
            default: {
                Cursor c = DBUtil.query(this.source.database, this.query, false, null);
                try {
                    int idIndex = CursorUtil.getColumnIndexOrThrow(c, "id");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(c, "name");
                    int imageUriIndex = CursorUtil.getColumnIndexOrThrow(c, "imageUri");
                    int createdAtIndex = CursorUtil.getColumnIndexOrThrow(c, "createdAt");
                    int updatedAtIndex = CursorUtil.getColumnIndexOrThrow(c, "updatedAt");
                    int archivedIndex = CursorUtil.getColumnIndexOrThrow(c, "archived");
                    int totalMatchesIndex = CursorUtil.getColumnIndexOrThrow(c, "totalMatches");
                    int winsIndex = CursorUtil.getColumnIndexOrThrow(c, "wins");
                    int lossesIndex = CursorUtil.getColumnIndexOrThrow(c, "losses");
                    int drawsIndex = CursorUtil.getColumnIndexOrThrow(c, "draws");
                    int tournamentsPlayedIndex = CursorUtil.getColumnIndexOrThrow(c, "tournamentsPlayed");
                    int tournamentsWonIndex = CursorUtil.getColumnIndexOrThrow(c, "tournamentsWon");
                    int nameKeyIndex = CursorUtil.getColumnIndexOrThrow(c, "nameKey");
                    int memberNumberIndex = CursorUtil.getColumnIndexOrThrow(c, "memberNumber");
                    int venueIdIndex = CursorUtil.getColumnIndexOrThrow(c, "venueId");
                    Player player = null;
                    if (c.moveToFirst()) {
                        long id = c.getLong(idIndex);
                        String name = c.getString(nameIndex);
                        String imageUri = c.isNull(imageUriIndex) ? null : c.getString(imageUriIndex);
                        long createdAt = c.getLong(createdAtIndex);
                        long updatedAt = c.getLong(updatedAtIndex);
                        boolean archived = true;
                        if (c.getInt(archivedIndex) == 0) {
                            archived = false;
                        }
                        int totalMatches = c.getInt(totalMatchesIndex);
                        int wins = c.getInt(winsIndex);
                        int losses = c.getInt(lossesIndex);
                        int draws = c.getInt(drawsIndex);
                        int tournamentsPlayed = c.getInt(tournamentsPlayedIndex);
                        int tournamentsWon = c.getInt(tournamentsWonIndex);
                        String nameKey = c.getString(nameKeyIndex);
                        Long memberNumber = c.isNull(memberNumberIndex) ? null : Long.valueOf(c.getLong(memberNumberIndex));
                        String venueId = c.isNull(venueIdIndex) ? null : c.getString(venueIdIndex);
                        player = new Player(id, name, imageUri, createdAt, updatedAt, archived, totalMatches, wins, losses, draws, tournamentsPlayed, tournamentsWon, nameKey, memberNumber, venueId);
                    }
                    return player;
                } finally {
                    c.close();
                    this.query.release();
                }
            }
        }
    }
}
