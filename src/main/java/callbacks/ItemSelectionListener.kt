package callbacks

/** Receives a chosen item or a progress text. */
interface ItemSelectionListener {
    fun onItemSelected(item: String)
}
