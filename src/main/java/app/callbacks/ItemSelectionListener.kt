package app.callbacks

import models.DeviceItem

/** Receives the key (name) of the row that was tapped in a settings or menu list. */
interface ItemSelectionListener : interfaces.ItemSelectionListener {
    fun onTypeSelected(type: String)

    override fun onItemClicked(item: DeviceItem) = onTypeSelected(item.name)

    override fun onItemClicked(item: String?) = onTypeSelected(item ?: "")
}
