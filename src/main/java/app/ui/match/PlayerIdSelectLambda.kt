/*
 * A zero-argument action bound to one player that passes that player's id to onSelect when
 * invoked; both variants make the same call.
 */
package app.ui.match

import com.mivivex.snooker.data.model.Player
import kotlin.jvm.internal.Lambda

class PlayerIdSelectLambda(
    @JvmField val onSelect: Function1<Long, Unit>,
    @JvmField val player: Player,
    @JvmField val variant: Int,
) : Lambda<Unit>(0), Function0<Unit> {

    override fun invoke() {
        when (variant) {
            0 -> {
                onSelect.invoke(player.id)
            }
            else -> {
                onSelect.invoke(player.id)
            }
        }
    }
}
