package interfaces

import models.DeviceItem

/** What a list of deletable rows (DeleteAdapter) tells when a row's delete button is pressed. */
interface DeleteListener {
    fun onItemDelete(item: DeviceItem)
}
