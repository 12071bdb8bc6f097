package com.velbevel.devplayer.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A stream (live channel, movie or series) as the panel or a playlist gives it. The Gson names are
 * the panel's (player_api.php stream lists); tvgId is the channel's key in the TV guide. Screens
 * pass it as the "model" extra.
 */
class StreamDataModel() : Parcelable {
    @JvmField
    var index: Int = 0
    var name: String? = null
    @SerializedName("epg_channel_id")
    var tvgId: String? = null
    var logo: String? = null
    var groupTitle: String? = null
    var groupTitleEncoded: String? = null
    @JvmField
    var streamUrl: String? = null
    @JvmField
    @SerializedName("stream_type")
    var streamType: String? = null
    @JvmField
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
    /** "1" when the panel keeps a catch-up archive of the channel. */
    @SerializedName("tv_archive")
    var tvArchive: String? = null
    /** Artwork of the detail screens, when an info call filled them. */
    @Transient
    var poster: String? = null
    @Transient
    var cover: String? = null
    @Transient
    var backdrop: String? = null

    constructor(parcel: Parcel) : this() {
        index = parcel.readInt()
        val values = parcel.createStringArray() ?: arrayOf()
        name = values[0]; tvgId = values[1]; logo = values[2]; groupTitle = values[3]
        groupTitleEncoded = values[4]; streamUrl = values[5]; streamType = values[6]; streamId = values[7]
        seriesId = values[8]; categoryId = values[9]; streamIcon = values[10]; containerExtension = values[11]
        added = values[12]; lastModified = values[13]; tvArchive = values[14]; poster = values[15]
        cover = values[16]; backdrop = values[17]
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(index)
        parcel.writeStringArray(arrayOf(name, tvgId, logo, groupTitle, groupTitleEncoded, streamUrl, streamType,
            streamId, seriesId, categoryId, streamIcon, containerExtension, added, lastModified, tvArchive,
            poster, cover, backdrop))
    }

    override fun describeContents(): Int = 0

    /** The position a player stored (ms, as text), and the episode and season a series goes on with. */
    @Transient
    var watchTime: String? = null
    @Transient
    var episodeId: Int = 0
    @Transient
    var seasonNumber: Int = 0

    /** Whether it has an address to play. */
    fun isValid(): Boolean = !streamUrl.isNullOrEmpty()

    companion object CREATOR : Parcelable.Creator<StreamDataModel> {
        override fun createFromParcel(parcel: Parcel): StreamDataModel = StreamDataModel(parcel)
        override fun newArray(size: Int): Array<StreamDataModel?> = arrayOfNulls(size)
    }
}
