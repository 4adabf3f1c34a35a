/*
 * Renders one of five fixed texts for the tournament screens, chosen by the index given at
 * construction; the companion holds one ready instance per text.
 */
package ui.tournament

import androidx.compose.runtime.Composable
import text.template.AppText

class TournamentTitleLambda(private val index: Int) {
    @Composable
    operator fun invoke() {
        // Any index other than 0 to 3, including negatives, falls to the delete-dialog title.
        when (index) {
            0 -> AppText("Tournament matches")
            1 -> AppText("Choose who advances")
            2 -> AppText("The match ended level. Select the winner to continue the bracket.")
            3 -> AppText("Find a tournament")
            else -> AppText("Delete tournament?")
        }
    }

    companion object {
        val matchesTitleLambda = TournamentTitleLambda(0)
        val chooseWinnerLambda = TournamentTitleLambda(1)
        val levelMatchMessageLambda = TournamentTitleLambda(2)
        val findTournamentLambda = TournamentTitleLambda(3)
        val deleteDialogTitleLambda = TournamentTitleLambda(4)
    }
}
