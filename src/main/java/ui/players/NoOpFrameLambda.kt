package ui.players

/** Frame callback that ignores the frame time; only used to wait for the next frame. */
object NoOpFrameLambda : (Long) -> Unit {
    /**
     * Left empty on purpose; the caller only awaits the frame.
     */
    override fun invoke(frameTimeNanos: Long) {
    }
}
