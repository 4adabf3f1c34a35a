package app.ui.match

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.tvimage.LocalDimens
import app.tvimage.AppColors as ThemeColors

@Composable
fun ResultScreenContent(state: MatchState, animatable: Animatable<*, *>, onAction: () -> Unit) { Box(modifier = Modifier.fillMaxSize()) {
        val dim = LocalDimens.current
        // Drawn first, so the full-screen backdrop sits behind the list.
        Box(modifier = Modifier
            .fillMaxSize()
            .background(ThemeColors.backdrop))
        // Items come from resultScreenItems, padded by the LocalDimens spacing, 20 dp apart and
        // centered horizontally.
        LazyColumn(modifier = Modifier.fillMaxSize(), contentPadding = PaddingValues(dim.getSpacing()), reverseLayout = false, verticalArrangement = Arrangement.spacedBy(20.dp), horizontalAlignment = Alignment.CenterHorizontally, content = { resultScreenItems(state, animatable, onAction) })
    } }
