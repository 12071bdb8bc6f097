package com.velbevel.devplayer.models

import com.google.gson.annotations.SerializedName

/** A programme of a channel's TV guide; the times are in seconds since 1970 (UTC). */
class EpgListing {
    @SerializedName("channel_id")
    var channelId: String? = null
    var title: String? = null
    var description: String? = null
    @SerializedName("start_timestamp")
    var startTimestamp: String? = null
    @SerializedName("stop_timestamp")
    var stopTimestamp: String? = null
    /** The panel's start and end ("yyyy-MM-dd HH:mm:ss", UTC) and whether it keeps the programme (1). */
    var start: String? = null
    var end: String? = null
    @SerializedName("has_archive")
    var hasArchive: Int = 0
}
