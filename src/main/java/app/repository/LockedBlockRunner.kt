package app.repository

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Runs [block] while holding [mutex].
 */
internal suspend fun <T> runLockedBlock(mutex: Mutex, block: suspend () -> T): T = mutex.withLock { block() }
