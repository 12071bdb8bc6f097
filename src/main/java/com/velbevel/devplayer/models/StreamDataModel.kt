package com.velbevel.devplayer.models

/** A stream (live channel, movie or series) as the panel or a playlist gives it. */
class StreamDataModel {
    var index: Int = 0
    var name: String? = null
    var tvgId: String? = null
    var logo: String? = null
    var groupTitle: String? = null
    var groupTitleEncoded: String? = null
    var streamUrl: String? = null
    var streamType: String? = null
}
