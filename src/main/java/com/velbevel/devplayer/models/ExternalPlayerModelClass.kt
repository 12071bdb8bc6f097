package com.velbevel.devplayer.models

/** An external player app the user added: its name and package. */
class ExternalPlayerModelClass {
    var appName: String? = null
    var packageName: String? = null
}
