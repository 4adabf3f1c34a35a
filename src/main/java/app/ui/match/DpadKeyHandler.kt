/*
 * Turns remote and keyboard key events into selection moves and actions on a list of items, plus
 * one extra slot at index items.size that submits. Each event is first sorted by key code. A
 * non-up event only reports whether it would be handled, so each action fires once, on release.
 * The optional left, right and back codes work alongside the fixed D-pad and back codes.
 */
package app.ui.match

import android.view.KeyEvent as AndroidKeyEvent
import androidx.compose.ui.input.key.KeyEvent

internal class DpadKeyHandler(
    private val index: Int,
    private val leftKey: Int?,
    private val rightKey: Int?,
    private val backKey: Int?,
    private val items: List<*>,
    private val onSubmit: () -> Unit,
    private val onSelect: (Int) -> Unit,
    private val onItemClick: (Any?) -> Unit,
) : (KeyEvent) -> Boolean {
    override fun invoke(keyEvent: KeyEvent): Boolean {
        val native = keyEvent.nativeKeyEvent
        val keyCode = native.keyCode
        // Number keys 4 to 7 (top row or numpad) pick an item directly
        val colorIndex = when (keyCode) {
            AndroidKeyEvent.KEYCODE_4, AndroidKeyEvent.KEYCODE_NUMPAD_4 -> 0
            AndroidKeyEvent.KEYCODE_5, AndroidKeyEvent.KEYCODE_NUMPAD_5 -> 1
            AndroidKeyEvent.KEYCODE_6, AndroidKeyEvent.KEYCODE_NUMPAD_6 -> 2
            AndroidKeyEvent.KEYCODE_7, AndroidKeyEvent.KEYCODE_NUMPAD_7 -> 3
            else -> -1
        }
        val isLeft = keyCode == AndroidKeyEvent.KEYCODE_DPAD_LEFT || keyCode == leftKey
        val isRight = keyCode == AndroidKeyEvent.KEYCODE_DPAD_RIGHT || keyCode == rightKey
        val isBack = keyCode == AndroidKeyEvent.KEYCODE_BACK || keyCode == backKey
        val isCenter = keyCode == AndroidKeyEvent.KEYCODE_DPAD_CENTER ||
            keyCode == AndroidKeyEvent.KEYCODE_ENTER ||
            keyCode == AndroidKeyEvent.KEYCODE_NUMPAD_ENTER
        val isUp = keyCode == AndroidKeyEvent.KEYCODE_DPAD_UP
        val isDown = keyCode == AndroidKeyEvent.KEYCODE_DPAD_DOWN

        // This has to match the branches below, so that a key consumed on press is the same key
        // acted on at release.
        val consumed = isLeft || isRight || isUp || isDown || isBack || isCenter || colorIndex in items.indices
        // Only key-up events trigger actions; other events are just consumed
        if (native.action != AndroidKeyEvent.ACTION_UP) return consumed

        // Branch order settles overlaps. If leftKey, rightKey or backKey equals a number key code,
        // the move or submit branch wins over the direct pick.
        when {
            // Down does not step through the items; it jumps straight to the submit slot at
            // items.size.
            isDown -> onSelect(items.size)
            isUp -> onSelect(nextIndex(index, items.size, MoveDirection.UP))
            isLeft -> onSelect(nextIndex(index, items.size, MoveDirection.LEFT))
            isRight -> onSelect(nextIndex(index, items.size, MoveDirection.RIGHT))
            isBack -> onSubmit()
            colorIndex in items.indices -> onItemClick(items[colorIndex])
            // Requires index in 0..items.size. The value items.size submits, and any other value
            // clicks the item at that index.
            isCenter -> if (index == items.size) onSubmit() else onItemClick(items[index])
            else -> return false
        }
        return true
    }
}
