package models

/** The menu row of the About screen: the settings grid's DeviceItem (its key is the row's name). */
typealias DeviceItem = r3.DeviceItem
