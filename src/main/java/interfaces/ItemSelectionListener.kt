package interfaces

import models.DeviceItem

/** What a list of DeviceItem rows (SettingBoxAdapter) tells when a row is tapped. */
interface ItemSelectionListener {
    fun onItemClicked(item: DeviceItem)

    /** A tapped row of a plain string list (SelectableStringAdapter): its value. */
    fun onItemClicked(item: String?)
}
