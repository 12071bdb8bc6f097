package models

import android.graphics.drawable.Drawable

/** A row of a settings or menu list: its key (name), the text it shows (title) and its icon. */
class DeviceItem {
    var name: String = ""
    var title: String? = null
    var icon: Drawable? = null

    /** The row's key, as the About menu names it: the same as name. */
    var key: String
        get() = name
        set(value) {
            name = value
        }

    /** The text the row shows. */
    fun setDescription(description: String) {
        title = description
    }

    /** A clear-data row: its number (1 to 6), its content type and the key its clearing deletes by. */
    var id: Int = 0

    @JvmField
    var type: String? = null

    var streamId: String? = null

    fun setType(type: String?) {
        this.type = type
    }
}
