/*
 * Shows the match result as a backdrop under a centred column of four items: the animated
 * announcement, the winner banner, the score summary and DONE. The list opens on DONE, which asks
 * for focus once. animateFadeScale can carry a float animatable to 1.
 */
package app.ui.match

import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.tvimage.AppComponents
import text.template.AppText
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
        // The remote has no pointer: the list opens on its end, where DONE takes the focus.
        val list = rememberLazyListState(initialFirstVisibleItemIndex = 3)
        // Drawn first, so the backdrop sits behind the list in the outer Box.
        Box(modifier = Modifier
            .fillMaxSize()
            .background(ThemeColors.backdrop))
        // Items sit 20 dp apart inside padding from the current dimens.
        LazyColumn(modifier = Modifier.fillMaxSize(), state = list, contentPadding = PaddingValues(dim.spacing), reverseLayout = false, verticalArrangement = Arrangement.spacedBy(20.dp), horizontalAlignment = Alignment.CenterHorizontally, content = { resultScreenItems(state, animatable, onAction) })
    } }

/** The result's items: the announcement, the winner, the score summary and DONE, which takes the focus. */
fun LazyListScope.resultScreenItems(state: MatchState, animatable: Animatable<*, *>, onAction: () -> Unit) {
    // Builds the announcement for this animatable and state, then runs it in the current item
    // scope.
    item { ItemContentLambda(1, animatable, state)(this) }
    item { WinnerBanner(state) }
    item { ScoreSummaryCard(state) }
    item {
        // remember keeps one requester across recompositions, shared by the effect and the
        // modifier.
        val done = remember { FocusRequester() }
        // Keyed on Unit, the request runs once, after composition has attached the requester.
        LaunchedEffect(Unit) { done.requestFocus() }
        Box(Modifier.focusRequester(done)) { AppComponents.PrimaryButton("DONE", onAction) }
    }
}

/** Fades and scales the result in, from where it starts to full size. */
suspend fun Animatable<Float, AnimationVector1D>.animateFadeScale() {
    // Runs from the current value to 1 over 450 ms, suspending until done or cancelled.
    animateTo(1f, tween(durationMillis = 450))
}

/** A player's score in the result row. */
@Composable
fun PlayerRowAvatar(score: Int) {
    AppText(score.toString(), color = ThemeColors.accentColor, fontSize = 30.sp, fontWeight = FontWeight.ExtraBold, translate = false)
}
