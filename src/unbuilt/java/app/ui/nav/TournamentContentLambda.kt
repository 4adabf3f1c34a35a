/*
 * Re-invokes one of three composables with three captured arguments and ignores the incoming
 * changed value. Kind 0 calls o.a with an entry, a holder and content, kind 1 calls
 * MatchResultBody, and any other kind calls TournamentRow.
 */
package app.ui.nav

import androidx.compose.runtime.Composer
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.ui.NavBackStackEntry
import app.ui.match.MatchCard
import app.ui.match.MatchResultBody
import app.ui.match.MatchState
import app.ui.tournament.TournamentRow
import com.mivivex.snooker.data.model.Tournament
import kotlin.jvm.internal.Lambda

/** Recomposition lambda; [kind] selects which composable is called again with the captured arguments. */
class TournamentContentLambda(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val changedFlags: Int,
    @JvmField val kind: Int,
) : Lambda<Unit>(2), (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        when (kind) {
            // Every branch passes changedFlags with bit 1 set through updateChangedFlags, so for
            // changedFlags = 4 the value passed in is 5. Mismatched argument types throw
            // ClassCastException at these casts.
            0 -> kotlin.jvm.internal.o.a(
                first as NavBackStackEntry, second as SaveableStateHolder, third as Function2<*, *, *>, composer,
                updateChangedFlags(changedFlags or 1)
            )
            1 -> MatchResultBody(
                first as MatchState, second as MatchCard, third as Modifier, composer,
                updateChangedFlags(changedFlags or 1)
            )
            else -> TournamentRow(
                first as Tournament, second as Function0<*>, third as Function0<*>, composer,
                updateChangedFlags(changedFlags or 1)
            )
        }
    }
}
