/*
 * Loads a drawable result only while holding a semaphore permit, so concurrent loads never exceed
 * the permit count, and the fetch itself runs interruptibly.
 */
package app.source

import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import options.LoadOptions
import store.ThrottledFetch

class ThrottledLoader(
    val scope: LoadInput,
    val api: LoadOptions,
    val semaphore: Semaphore,
    val cache: CachePolicy
) : ApiSource {

    override suspend fun load(): DrawableResult = semaphore.withPermit {
        runInterruptible(block = ThrottledFetch(this, 6)) as DrawableResult
    }
}
