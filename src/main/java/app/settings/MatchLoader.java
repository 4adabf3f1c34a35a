/*
 * Runs one prepared Room query against the tournament match table and turns each cursor row into a
 * TournamentMatch. The mode chosen at construction decides both the shape of the result and when
 * the query is released. Modes 0, 1 and 2 go through queryMatches and return a list. Any other
 * mode returns the first row or null. Modes 1, 2 and the single-row path close the cursor and then
 * release the query in a finally block, while mode 0 keeps the query after call and releases it
 * only in finalize.
 */
package app.settings;

import android.database.Cursor;

import com.mivivex.snooker.data.model.TournamentMatch;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

/**
 * Implements Callable so the read can run wherever a Callable is accepted, such as an executor;
 * call takes no arguments, and all of its input is fixed by the three final fields.
 */
public final class MatchLoader implements Callable<Object> {
	/**
	 * Selects the branch taken in call, queryMatches and finalize: 0 returns a list and keeps the
	 * query until finalization, 1 and 2 return a list and release the query, and any other value
	 * returns at most one match.
	 */
	public final int mode;
	/**
	 * Supplies the RoomDatabase through its database field; a new cursor is opened against that
	 * database on each read.
	 */
	public final TournamentMatchDao source;
	/**
	 * Bound statement run by every branch; this object releases it either right after reading
	 * (every mode but 0) or in finalize (mode 0).
	 */
	public final RoomSQLiteQuery query;

	/**
	 * Stores the arguments without checks, so a null source or query fails only later, when call
	 * dereferences it.
	 */
	public MatchLoader(TournamentMatchDao source, RoomSQLiteQuery query, int mode) {
		this.mode = mode;
		this.source = source;
		this.query = query;
	}

	@Override
	public final Object call() {
		// Modes 0, 1 and 2 all delegate to queryMatches, which switches on the same mode again;
		// mode 2, for example, lands in its default branch there. Mode 3 or a negative mode takes
		// the single-row path below.
		switch (this.mode) {
			case 0:  return this.queryMatches();
			case 1:  return this.queryMatches();
			case 2:  return this.queryMatches();
			default:
				// Loads a single match, or null when the query returns no rows
				RoomDatabase db = source.database;
				RoomSQLiteQuery pq = this.query;
				// The null argument is the cancellation signal, so this read cannot be cancelled
				// once it has started.
				Cursor c = DBUtil.query(db, pq, false, null);
				try {
					// Each column index is looked up by name once, before any row is read; a
					// missing column throws here, and the finally block still closes the cursor
					// and releases the query.
					int idIndex = CursorUtil.getColumnIndexOrThrow(c, "id");
					int tournamentIdIndex = CursorUtil.getColumnIndexOrThrow(c, "tournamentId");
					int roundNumberIndex = CursorUtil.getColumnIndexOrThrow(c, "roundNumber");
					int bracketPositionIndex = CursorUtil.getColumnIndexOrThrow(c, "bracketPosition");
					int player1IdIndex = CursorUtil.getColumnIndexOrThrow(c, "player1Id");
					int player2IdIndex = CursorUtil.getColumnIndexOrThrow(c, "player2Id");
					int winnerPlayerIdIndex = CursorUtil.getColumnIndexOrThrow(c, "winnerPlayerId");
					int linkedMatchIdIndex = CursorUtil.getColumnIndexOrThrow(c, "linkedMatchId");
					int stateIndex = CursorUtil.getColumnIndexOrThrow(c, "state");
					int createdAtIndex = CursorUtil.getColumnIndexOrThrow(c, "createdAt");
					int updatedAtIndex = CursorUtil.getColumnIndexOrThrow(c, "updatedAt");
					int player1FramesIndex = CursorUtil.getColumnIndexOrThrow(c, "player1Frames");
					int player2FramesIndex = CursorUtil.getColumnIndexOrThrow(c, "player2Frames");
					int framesToWinIndex = CursorUtil.getColumnIndexOrThrow(c, "framesToWin");
					int completedFrameIdsIndex = CursorUtil.getColumnIndexOrThrow(c, "completedFrameIds");
					int pausedSessionIndex = CursorUtil.getColumnIndexOrThrow(c, "pausedSession");
					int pausedRuntimeIndex = CursorUtil.getColumnIndexOrThrow(c, "pausedRuntime");
					TournamentMatch tournamentMatch = null;
					// Only the first row is read; if the query yields three rows, for example, the
					// other two are ignored and never mapped.
					if (c.moveToFirst()) {
						long id = c.getLong(idIndex);
						long tournamentId = c.getLong(tournamentIdIndex);
						int roundNumber = c.getInt(roundNumberIndex);
						int bracketPosition = c.getInt(bracketPositionIndex);
						// Nullable id columns are checked with isNull first, so a SQL NULL becomes
						// a null Long rather than a primitive number from getLong.
						Long player1Id = c.isNull(player1IdIndex) ? null : Long.valueOf(c.getLong(player1IdIndex));
						Long player2Id = c.isNull(player2IdIndex) ? null : Long.valueOf(c.getLong(player2IdIndex));
						Long winnerPlayerId = c.isNull(winnerPlayerIdIndex) ? null : Long.valueOf(c.getLong(winnerPlayerIdIndex));
						Long linkedMatchId = c.isNull(linkedMatchIdIndex) ? null : Long.valueOf(c.getLong(linkedMatchIdIndex));
						// State, timestamps, frame counts and completedFrameIds are read with no
						// isNull check, so the mapping treats them as always present.
						String state = c.getString(stateIndex);
						long createdAt = c.getLong(createdAtIndex);
						long updatedAt = c.getLong(updatedAtIndex);
						int player1Frames = c.getInt(player1FramesIndex);
						int player2Frames = c.getInt(player2FramesIndex);
						int framesToWin = c.getInt(framesToWinIndex);
						String completedFrameIds = c.getString(completedFrameIdsIndex);
						String pausedSession = c.isNull(pausedSessionIndex) ? null : c.getString(pausedSessionIndex);
						// pausedRuntime gets the same null check as pausedSession, written as an
						// if instead of a conditional expression.
						String pausedRuntime = null;
						if (!c.isNull(pausedRuntimeIndex)) {
							pausedRuntime = c.getString(pausedRuntimeIndex);
						}
						tournamentMatch = new TournamentMatch(id, tournamentId, roundNumber, bracketPosition, player1Id, player2Id, winnerPlayerId, linkedMatchId, state, createdAt, updatedAt, player1Frames, player2Frames, framesToWin, completedFrameIds, pausedSession, pausedRuntime);
					}
					return tournamentMatch;
				} finally {
					// The cursor is closed before the statement is released, so the statement is
					// not given up while rows from it are still open.
					c.close();
					pq.release();
				}
			}
	}

	@Override
	public final void finalize() throws Throwable {
		// The default label comes first, but case 0 is still matched for mode 0 because label
		// order does not affect matching. Mode 0 releases its query here and does not call
		// super.finalize. Every other mode only calls super.finalize, because call has already
		// released its query.
		switch (mode) {
			default:
			super.finalize();
			break;
			case 0: query.release(); break;

		}
	}

	/**
	 * Reads every row into a raw ArrayList of TournamentMatch and returns an empty list, not null,
	 * when nothing matches. The method is public, so a direct call with a mode outside 0 to 2
	 * still takes the default list branch, never the single-row path.
	 */
	public final ArrayList queryMatches() {
		int i = mode;
		RoomSQLiteQuery pq = this.query;
		TournamentMatchDao db = source;
		switch (i) {
			case 0: {
				// The query is released in finalize() for this mode
				Cursor c = DBUtil.query(db.database, pq, false, null);
				try {
					int idIndex = CursorUtil.getColumnIndexOrThrow(c, "id");
					int tournamentIdIndex = CursorUtil.getColumnIndexOrThrow(c, "tournamentId");
					int roundNumberIndex = CursorUtil.getColumnIndexOrThrow(c, "roundNumber");
					int bracketPositionIndex = CursorUtil.getColumnIndexOrThrow(c, "bracketPosition");
					int player1IdIndex = CursorUtil.getColumnIndexOrThrow(c, "player1Id");
					int player2IdIndex = CursorUtil.getColumnIndexOrThrow(c, "player2Id");
					int winnerPlayerIdIndex = CursorUtil.getColumnIndexOrThrow(c, "winnerPlayerId");
					int linkedMatchIdIndex = CursorUtil.getColumnIndexOrThrow(c, "linkedMatchId");
					int stateIndex = CursorUtil.getColumnIndexOrThrow(c, "state");
					int createdAtIndex = CursorUtil.getColumnIndexOrThrow(c, "createdAt");
					int updatedAtIndex = CursorUtil.getColumnIndexOrThrow(c, "updatedAt");
					int player1FramesIndex = CursorUtil.getColumnIndexOrThrow(c, "player1Frames");
					int player2FramesIndex = CursorUtil.getColumnIndexOrThrow(c, "player2Frames");
					int framesToWinIndex = CursorUtil.getColumnIndexOrThrow(c, "framesToWin");
					int completedFrameIdsIndex = CursorUtil.getColumnIndexOrThrow(c, "completedFrameIds");
					int pausedSessionIndex = CursorUtil.getColumnIndexOrThrow(c, "pausedSession");
					int pausedRuntimeIndex = CursorUtil.getColumnIndexOrThrow(c, "pausedRuntime");
					// The capacity is taken from the row count, so 12 rows give a list of capacity
					// 12 that never needs to grow while filling.
					ArrayList matches = new ArrayList(c.getCount());
					// The cursor starts before the first row, so moveToNext visits each row
					// exactly once and returns false after the last one.
					while (c.moveToNext()) {
						long id = c.getLong(idIndex);
						long tournamentId = c.getLong(tournamentIdIndex);
						int roundNumber = c.getInt(roundNumberIndex);
						int bracketPosition = c.getInt(bracketPositionIndex);
						Long player1Id = c.isNull(player1IdIndex) ? null : Long.valueOf(c.getLong(player1IdIndex));
						Long player2Id = c.isNull(player2IdIndex) ? null : Long.valueOf(c.getLong(player2IdIndex));
						Long winnerPlayerId = c.isNull(winnerPlayerIdIndex) ? null : Long.valueOf(c.getLong(winnerPlayerIdIndex));
						Long linkedMatchId = c.isNull(linkedMatchIdIndex) ? null : Long.valueOf(c.getLong(linkedMatchIdIndex));
						String state = c.getString(stateIndex);
						long createdAt = c.getLong(createdAtIndex);
						long updatedAt = c.getLong(updatedAtIndex);
						int player1Frames = c.getInt(player1FramesIndex);
						int player2Frames = c.getInt(player2FramesIndex);
						int framesToWin = c.getInt(framesToWinIndex);
						String completedFrameIds = c.getString(completedFrameIdsIndex);
						String pausedSession = c.isNull(pausedSessionIndex) ? null : c.getString(pausedSessionIndex);
						// pausedRuntime is read inline, with the same isNull check the single-row
						// path uses.
						matches.add(new TournamentMatch(id, tournamentId, roundNumber, bracketPosition, player1Id, player2Id, winnerPlayerId, linkedMatchId, state, createdAt, updatedAt, player1Frames, player2Frames, framesToWin, completedFrameIds, pausedSession, c.isNull(pausedRuntimeIndex) ? null : c.getString(pausedRuntimeIndex)));
					}
					return matches;
				} finally {
					c.close();
				}
			}
				// Same mapping as case 0, but the query is released in finally right after the
				// cursor closes, instead of being left for finalize.
				case 1: {
					Cursor c = DBUtil.query(db.database, pq, false, null);
					try {
						int idIndex = CursorUtil.getColumnIndexOrThrow(c, "id");
						int tournamentIdIndex = CursorUtil.getColumnIndexOrThrow(c, "tournamentId");
						int roundNumberIndex = CursorUtil.getColumnIndexOrThrow(c, "roundNumber");
						int bracketPositionIndex = CursorUtil.getColumnIndexOrThrow(c, "bracketPosition");
						int player1IdIndex = CursorUtil.getColumnIndexOrThrow(c, "player1Id");
						int player2IdIndex = CursorUtil.getColumnIndexOrThrow(c, "player2Id");
						int winnerPlayerIdIndex = CursorUtil.getColumnIndexOrThrow(c, "winnerPlayerId");
						int linkedMatchIdIndex = CursorUtil.getColumnIndexOrThrow(c, "linkedMatchId");
						int stateIndex = CursorUtil.getColumnIndexOrThrow(c, "state");
						int createdAtIndex = CursorUtil.getColumnIndexOrThrow(c, "createdAt");
						int updatedAtIndex = CursorUtil.getColumnIndexOrThrow(c, "updatedAt");
						int player1FramesIndex = CursorUtil.getColumnIndexOrThrow(c, "player1Frames");
						int player2FramesIndex = CursorUtil.getColumnIndexOrThrow(c, "player2Frames");
						int framesToWinIndex = CursorUtil.getColumnIndexOrThrow(c, "framesToWin");
						int completedFrameIdsIndex = CursorUtil.getColumnIndexOrThrow(c, "completedFrameIds");
						int pausedSessionIndex = CursorUtil.getColumnIndexOrThrow(c, "pausedSession");
						int pausedRuntimeIndex = CursorUtil.getColumnIndexOrThrow(c, "pausedRuntime");
						ArrayList matches = new ArrayList(c.getCount());
						while (c.moveToNext()) {
							long id = c.getLong(idIndex);
							long tournamentId = c.getLong(tournamentIdIndex);
							int roundNumber = c.getInt(roundNumberIndex);
							int bracketPosition = c.getInt(bracketPositionIndex);
							Long player1Id = c.isNull(player1IdIndex) ? null : Long.valueOf(c.getLong(player1IdIndex));
							Long player2Id = c.isNull(player2IdIndex) ? null : Long.valueOf(c.getLong(player2IdIndex));
							Long winnerPlayerId = c.isNull(winnerPlayerIdIndex) ? null : Long.valueOf(c.getLong(winnerPlayerIdIndex));
							Long linkedMatchId = c.isNull(linkedMatchIdIndex) ? null : Long.valueOf(c.getLong(linkedMatchIdIndex));
							String state = c.getString(stateIndex);
							long createdAt = c.getLong(createdAtIndex);
							long updatedAt = c.getLong(updatedAtIndex);
							int player1Frames = c.getInt(player1FramesIndex);
							int player2Frames = c.getInt(player2FramesIndex);
							int framesToWin = c.getInt(framesToWinIndex);
							String completedFrameIds = c.getString(completedFrameIdsIndex);
							String pausedSession = c.isNull(pausedSessionIndex) ? null : c.getString(pausedSessionIndex);
							matches.add(new TournamentMatch(id, tournamentId, roundNumber, bracketPosition, player1Id, player2Id, winnerPlayerId, linkedMatchId, state, createdAt, updatedAt, player1Frames, player2Frames, framesToWin, completedFrameIds, pausedSession, c.isNull(pausedRuntimeIndex) ? null : c.getString(pausedRuntimeIndex)));
						}
						return matches;
					} finally {
						c.close();
						pq.release();
					}
				}
				// Reached by mode 2 through call, and by any other mode if queryMatches is called
				// directly; it behaves the same as case 1.
				default: {
					Cursor c = DBUtil.query(db.database, pq, false, null);
					try {
						int idIndex = CursorUtil.getColumnIndexOrThrow(c, "id");
						int tournamentIdIndex = CursorUtil.getColumnIndexOrThrow(c, "tournamentId");
						int roundNumberIndex = CursorUtil.getColumnIndexOrThrow(c, "roundNumber");
						int bracketPositionIndex = CursorUtil.getColumnIndexOrThrow(c, "bracketPosition");
						int player1IdIndex = CursorUtil.getColumnIndexOrThrow(c, "player1Id");
						int player2IdIndex = CursorUtil.getColumnIndexOrThrow(c, "player2Id");
						int winnerPlayerIdIndex = CursorUtil.getColumnIndexOrThrow(c, "winnerPlayerId");
						int linkedMatchIdIndex = CursorUtil.getColumnIndexOrThrow(c, "linkedMatchId");
						int stateIndex = CursorUtil.getColumnIndexOrThrow(c, "state");
						int createdAtIndex = CursorUtil.getColumnIndexOrThrow(c, "createdAt");
						int updatedAtIndex = CursorUtil.getColumnIndexOrThrow(c, "updatedAt");
						int player1FramesIndex = CursorUtil.getColumnIndexOrThrow(c, "player1Frames");
						int player2FramesIndex = CursorUtil.getColumnIndexOrThrow(c, "player2Frames");
						int framesToWinIndex = CursorUtil.getColumnIndexOrThrow(c, "framesToWin");
						int completedFrameIdsIndex = CursorUtil.getColumnIndexOrThrow(c, "completedFrameIds");
						int pausedSessionIndex = CursorUtil.getColumnIndexOrThrow(c, "pausedSession");
						int pausedRuntimeIndex = CursorUtil.getColumnIndexOrThrow(c, "pausedRuntime");
						ArrayList matches = new ArrayList(c.getCount());
						while (c.moveToNext()) {
							long id = c.getLong(idIndex);
							long tournamentId = c.getLong(tournamentIdIndex);
							int roundNumber = c.getInt(roundNumberIndex);
							int bracketPosition = c.getInt(bracketPositionIndex);
							Long player1Id = c.isNull(player1IdIndex) ? null : Long.valueOf(c.getLong(player1IdIndex));
							Long player2Id = c.isNull(player2IdIndex) ? null : Long.valueOf(c.getLong(player2IdIndex));
							Long winnerPlayerId = c.isNull(winnerPlayerIdIndex) ? null : Long.valueOf(c.getLong(winnerPlayerIdIndex));
							Long linkedMatchId = c.isNull(linkedMatchIdIndex) ? null : Long.valueOf(c.getLong(linkedMatchIdIndex));
							String state = c.getString(stateIndex);
							long createdAt = c.getLong(createdAtIndex);
							long updatedAt = c.getLong(updatedAtIndex);
							int player1Frames = c.getInt(player1FramesIndex);
							int player2Frames = c.getInt(player2FramesIndex);
							int framesToWin = c.getInt(framesToWinIndex);
							String completedFrameIds = c.getString(completedFrameIdsIndex);
							String pausedSession = c.isNull(pausedSessionIndex) ? null : c.getString(pausedSessionIndex);
							matches.add(new TournamentMatch(id, tournamentId, roundNumber, bracketPosition, player1Id, player2Id, winnerPlayerId, linkedMatchId, state, createdAt, updatedAt, player1Frames, player2Frames, framesToWin, completedFrameIds, pausedSession, c.isNull(pausedRuntimeIndex) ? null : c.getString(pausedRuntimeIndex)));
						}
						return matches;
					} finally {
						c.close();
						// Releasing here, after close, keeps this branch's finally order the same
						// as the single-row path's.
						pq.release();
					}
				}
		}
	}
}
