package com.velbevel.devplayer.models

/** A programme of a channel's TV guide; the times are in seconds since 1970 (UTC). */
class EpgListing {
    var channelId: String? = null
    var title: String? = null
    var description: String? = null
    var startTimestamp: String? = null
    var stopTimestamp: String? = null
}
