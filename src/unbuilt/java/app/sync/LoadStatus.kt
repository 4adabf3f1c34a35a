/*
 * Awaits the service's indexed snapshots and returns the result untyped.
 */
package app.sync

suspend fun LanSyncServer.loadStatus(): Any =
    service.snapshots.indexed.await()
