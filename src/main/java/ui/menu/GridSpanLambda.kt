package ui.menu

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

// Span that lets a grid item take up the whole line.
internal val GRID_ITEM_SPAN: LazyGridItemSpanScope.() -> GridItemSpan = { GridItemSpan(maxLineSpan) }

// Callback that ignores the value it receives.
private val IGNORE_LONG: (Long) -> Unit = {}
