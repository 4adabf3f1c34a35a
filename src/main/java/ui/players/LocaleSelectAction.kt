package ui.players

class LocaleSelectAction(
    private val onSelected: (String) -> Unit,
    private val variant: Int,
) : () -> Unit {
    // The variant decides which value is handed to the callback.
    override fun invoke() {
        // Variants 0 and 1 give the same value; negatives and anything above 3 take the last
        // branch.
        when (variant) {
            0 -> onSelected("")
            1 -> onSelected("")
            2 -> onSelected("en")
            3 -> onSelected("fr")
            else -> onSelected("ar")
        }
    }
}
