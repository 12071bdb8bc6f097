package com.velbevel.devplayer.models

import com.google.gson.annotations.SerializedName

/**
 * A stream (live channel, movie or series) as the panel or a playlist gives it. The Gson names are
 * the panel's (player_api.php stream lists); tvgId is the channel's key in the TV guide.
 */
class StreamDataModel {
    var index: Int = 0
    var name: String? = null
    @SerializedName("epg_channel_id")
    var tvgId: String? = null
    var logo: String? = null
    var groupTitle: String? = null
    var groupTitleEncoded: String? = null
    var streamUrl: String? = null
    @SerializedName("stream_type")
    var streamType: String? = null
    @SerializedName("stream_id")
    var streamId: String? = null
    @SerializedName("series_id")
    var seriesId: String? = null
    @SerializedName("category_id")
    var categoryId: String? = null
    @SerializedName(value = "stream_icon", alternate = ["cover"])
    var streamIcon: String? = null
    @SerializedName("container_extension")
    var containerExtension: String? = null
    var added: String? = null
    @SerializedName("last_modified")
    var lastModified: String? = null
}
