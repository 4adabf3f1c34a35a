package app.flow

import app.ui.match.ScoreUpdateCollector

import kotlin.jvm.internal.Ref

class StartedCollect(
    val source: HotFlow,
) : suspend (FlowCollector<Any?>) -> Nothing {
    // The source never completes, so this collection never returns
    override suspend fun invoke(collector: FlowCollector<Any?>): Nothing {
        // A fresh flag per invocation, so collections never share state.
        val flag = Ref.BooleanRef()
        source.collect(ScoreUpdateCollector(1, flag, collector))
    }
}
