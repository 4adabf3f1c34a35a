/*
 * Routes UI callbacks from the live-match screen to LiveMatchViewModel, with the action chosen by
 * a variant number fixed at construction. The generic invoke(Any?) casts its argument to the type
 * that the variant expects. Variants 0 and 1 then return a value, and the others forward to one of
 * three typed overloads taking a BallColor, a String or an Int, each of which calls the view
 * model. Variant numbers repeat in groups, so several variants lead to the same view-model call. A
 * value of the wrong type for the variant throws ClassCastException.
 */
package app.ui.match

import androidx.lifecycle.viewModelScope
import app.sync.TabletQuickMatchSession
import com.mivivex.snooker.data.model.Match
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.launch

/**
 * variant decides which overload invoke(Any?) uses and which view-model method that overload
 * calls.
 */
class ScoreboardCallback(
    @JvmField val viewModel: LiveMatchViewModel,
    @JvmField val variant: Int,
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * Variants 9, 20 and 28, and any variant below 0 or above 28, arrive here from invoke(Any?);
     * every branch records the ball for the active player.
     */
    operator fun invoke(ballColor: BallColor) {
        when (variant) {
            9 -> {
                viewModel.recordBallForActive(ballColor)
            }
            20 -> {
                viewModel.recordBallForActive(ballColor)
            }
            else -> {
                viewModel.recordBallForActive(ballColor)
            }
        }
    }

    /**
     * Variants 5, 16 and 24 arrive here; every branch adds a guest player with the given name.
     */
    operator fun invoke(name: String) {
        when (variant) {
            5 -> {
                viewModel.addGuestPlayer(name)
            }
            16 -> {
                viewModel.addGuestPlayer(name)
            }
            else -> {
                viewModel.addGuestPlayer(name)
            }
        }
    }

    override fun invoke(value: Any?): Any? {
        when (variant) {
            0 -> {
                val event = value as ScoreAction
                var action = event.action
                if (action == BallColor.ERROR) {
                    // A generic foul is mapped to the foul colour for its points (4 to 7)
                    val range4 = event.awardedPoints.coerceIn(4, 7)
                    // For example, 2 awarded points coerce to 4 and give FOUL4, and 9 coerce to 7
                    // and give FOUL7. Any action other than ERROR is returned unchanged.
                    action = when (range4) {
                        4 -> BallColor.FOUL4
                        5 -> BallColor.FOUL5
                        6 -> BallColor.FOUL6
                        else -> BallColor.FOUL7
                    }
                }
                return action
            }
            1 -> {
                val match = value as Match
                // Returns one triple per player slot: the player id, the highest break from
                // getHighestBreak for slot 1 or 2, and the match id, in that order.
                return listOf(
                    Triple(
                        match.player1Id,
                        LiveMatchViewModel.getHighestBreak(viewModel, match, 1),
                        match.id
                    ),
                    Triple(
                        match.player2Id,
                        LiveMatchViewModel.getHighestBreak(viewModel, match, 2),
                        match.id
                    )
                )
            }
            2 -> {
                val session = value as TabletQuickMatchSession
                // The session is merged in viewModelScope, so it is cancelled when the view model
                // is cleared. This branch returns without waiting for it.
                viewModel.viewModelScope.launch { PlayerNameCollector(viewModel).emit(session) }
                return Unit
            }
            3 -> {
                // Integer variants go through invoke(Int). The value must be a Number and is
                // truncated by toInt, so 3.9 becomes 3.
                invoke((value as Number).toInt())
                return Unit
            }
            4 -> {
                // Variants 4, 15 and 23 add the player to the queue, and each branch of the inner
                // when makes the same call. toLong widens the value, so an Int id of 12 becomes
                // 12L.
                val playerId = (value as Number).toLong()
                when (variant) {
                    4 -> {
                        viewModel.addQueuePlayer(playerId)
                    }
                    15 -> {
                        viewModel.addQueuePlayer(playerId)
                    }
                    else -> {
                        viewModel.addQueuePlayer(playerId)
                    }
                }
                return Unit
            }
            5 -> {
                invoke(value as String)
                return Unit
            }
            6 -> {
                invoke((value as Number).toInt())
                return Unit
            }
            7 -> {
                invoke((value as Number).toInt())
                return Unit
            }
            8 -> {
                invoke((value as Number).toInt())
                return Unit
            }
            9 -> {
                invoke(value as BallColor)
                return Unit
            }
            10 -> {
                invoke((value as Number).toInt())
                return Unit
            }
            11 -> {
                invoke((value as Number).toInt())
                return Unit
            }
            12 -> {
                invoke((value as Number).toInt())
                return Unit
            }
            13 -> {
                invoke((value as Number).toInt())
                return Unit
            }
            14 -> {
                invoke((value as Number).toInt())
                return Unit
            }
            15 -> {
                val playerId = (value as Number).toLong()
                when (variant) {
                    4 -> {
                        viewModel.addQueuePlayer(playerId)
                    }
                    15 -> {
                        viewModel.addQueuePlayer(playerId)
                    }
                    else -> {
                        viewModel.addQueuePlayer(playerId)
                    }
                }
                return Unit
            }
            16 -> {
                invoke(value as String)
                return Unit
            }
            17 -> {
                invoke((value as Number).toInt())
                return Unit
            }
            18 -> {
                invoke((value as Number).toInt())
                return Unit
            }
            19 -> {
                invoke((value as Number).toInt())
                return Unit
            }
            20 -> {
                invoke(value as BallColor)
                return Unit
            }
            21 -> {
                invoke((value as Number).toInt())
                return Unit
            }
            22 -> {
                invoke((value as Number).toInt())
                return Unit
            }
            23 -> {
                val playerId = (value as Number).toLong()
                when (variant) {
                    4 -> {
                        viewModel.addQueuePlayer(playerId)
                    }
                    15 -> {
                        viewModel.addQueuePlayer(playerId)
                    }
                    else -> {
                        viewModel.addQueuePlayer(playerId)
                    }
                }
                return Unit
            }
            24 -> {
                invoke(value as String)
                return Unit
            }
            25 -> {
                invoke((value as Number).toInt())
                return Unit
            }
            26 -> {
                invoke((value as Number).toInt())
                return Unit
            }
            27 -> {
                invoke((value as Number).toInt())
                return Unit
            }
            28 -> {
                invoke(value as BallColor)
                return Unit
            }
            else -> {
                // Any variant not listed above, including numbers past 28, expects a BallColor.
                invoke(value as BallColor)
                return Unit
            }
        }
    }

    /**
     * Variants 3, 14 and 22 apply a foul. 6, 17 and 25 remove a queue entry, 7, 18 and 26 set the
     * active player, and 10 and 21 record a foul. 11, 12 and 13 end the shot.
     */
    operator fun invoke(index: Int) {
        when (variant) {
            3 -> {
                viewModel.applyFoul(index)
            }
            6 -> {
                viewModel.removeQueueEntry(index)
            }
            7 -> {
                viewModel.setActivePlayer(index)
            }
            8 -> {
                viewModel.addPointCorrection(index)
            }
            10 -> {
                viewModel.recordFoul(index)
            }
            11 -> {
                // The three shot-end variants do nothing when canPlay returns false. Variant 11
                // passes false for both flags, 12 sets only the first of them and 13 only the
                // second.
                if (viewModel.canPlay.invoke()) {
                    viewModel.handleShotEnd(index, false, false)
                }
            }
            12 -> {
                if (viewModel.canPlay.invoke()) {
                    viewModel.handleShotEnd(index, true, false)
                }
            }
            13 -> {
                if (viewModel.canPlay.invoke()) {
                    viewModel.handleShotEnd(index, false, true)
                }
            }
            14 -> {
                viewModel.applyFoul(index)
            }
            17 -> {
                viewModel.removeQueueEntry(index)
            }
            18 -> {
                viewModel.setActivePlayer(index)
            }
            19 -> {
                viewModel.addPointCorrection(index)
            }
            21 -> {
                viewModel.recordFoul(index)
            }
            22 -> {
                viewModel.applyFoul(index)
            }
            25 -> {
                viewModel.removeQueueEntry(index)
            }
            26 -> {
                viewModel.setActivePlayer(index)
            }
            else -> {
                // Variants 8, 19 and 27 reach this branch, as does any other integer variant that
                // gets here, and each adds a point correction.
                viewModel.addPointCorrection(index)
            }
        }
    }
}
