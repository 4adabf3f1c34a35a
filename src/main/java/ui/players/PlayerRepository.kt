package ui.players

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.MatchRepository
import app.settings.PlayerDao
import com.mivivex.snooker.data.model.Player
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The players list: the active players matching the search with each one's best break, and the
 * name in the player form with its error. isLoading holds until the first list arrives.
 */
data class PlayersScreenState(
    val players: List<Player> = emptyList(),
    val scores: Map<Long, Int> = emptyMap(),
    val query: String = "",
    val playerName: String = "",
    val isLoading: Boolean = true,
    val errorMessage: String? = null,
)

/**
 * View model of the players screen over the app's player and match repositories; [dao] runs the
 * name search. Creating, renaming and archiving go through [playerDao], which refuses them while
 * the TV is bound to a club venue ([canEdit] false: club mode).
 */
class PlayerRepository(
    val playerDao: app.repository.PlayerRepository,
    val matchFlows: MatchRepository,
    val dao: PlayerDao,
    private val canEdit: () -> Boolean,
) : ViewModel() {
    val stateFlow = MutableStateFlow(PlayersScreenState())
    val uiState = stateFlow.asStateFlow()
    val searchText = stateFlow.map { it.query }.distinctUntilChanged()

    val clubMode: Boolean get() = !canEdit()

    init {
        viewModelScope.launch { PlayerSearchCollector(this@PlayerRepository).collect(this) }
    }

    fun onSearchChange(query: String) = stateFlow.update { it.copy(query = query) }

    fun onNameChange(name: String) = stateFlow.update { it.copy(playerName = name, errorMessage = null) }

    /** Saves the form's name as a new player (id 0) or as [player]'s new name; a refusal becomes the form's error. */
    fun savePlayer(player: Player, onSaved: () -> Unit) {
        val name = stateFlow.value.playerName
        viewModelScope.launch {
            runCatching {
                if (player.id == 0L) playerDao.createPlayer(player.copy(name = name)) else playerDao.updatePlayer(player.copy(name = name))
            }.onSuccess { onSaved() }.onFailure { error -> stateFlow.update { it.copy(errorMessage = error.message) } }
        }
    }

    fun archivePlayer(player: Player) {
        viewModelScope.launch {
            runCatching { playerDao.deletePlayer(player) }.onFailure { error -> stateFlow.update { it.copy(errorMessage = error.message) } }
        }
    }
}
