package r3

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
}
