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
    /** Artwork of the detail screens, when an info call filled them; the poster is else the stream's image. */
    @Transient
    var poster: String? = null
        get() = field ?: streamIcon
    @Transient
    var cover: String? = null
    @Transient
    var backdrop: String? = null
    /** The details of a movie (get_vod_info's info) or a series (get_series). */
    var director: String? = null
    var duration: String? = null
    var rating: String? = null
    @SerializedName(value = "releaseDate", alternate = ["releasedate"])
    var releaseDate: String? = null
    var genre: String? = null
    var cast: String? = null
    var plot: String? = null
    var description: String? = null
    @JvmField
    @SerializedName("youtube_trailer")
    var youtubeTrailer: String? = null
    @SerializedName("backdrop_path")
    var backdrops: List<String>? = null

    var posterUrl: String?
        get() = poster
        set(value) {
            poster = value
        }
    var trailer: String?
        get() = youtubeTrailer
        set(value) {
            youtubeTrailer = value
        }
    var plotFallback: String?
        get() = description
        set(value) {
            description = value
        }
    /** The backdrops as one comma-separated list. */
    var backdropPath: String?
        get() = backdrops?.joinToString(",")
        set(value) {
            backdrops = value?.split(",")
        }
    var backdropUrls: String?
        get() = backdropPath
        set(value) {
            backdropPath = value
        }

    constructor(parcel: Parcel) : this() {
        index = parcel.readInt()
        val values = parcel.createStringArray() ?: arrayOf()
        name = values[0]; tvgId = values[1]; logo = values[2]; groupTitle = values[3]
        groupTitleEncoded = values[4]; streamUrl = values[5]; streamType = values[6]; streamId = values[7]
        seriesId = values[8]; categoryId = values[9]; streamIcon = values[10]; containerExtension = values[11]
        added = values[12]; lastModified = values[13]; tvArchive = values[14]; poster = values[15]
        cover = values[16]; backdrop = values[17]; director = values[18]; duration = values[19]; rating = values[20]
        releaseDate = values[21]; genre = values[22]; cast = values[23]; plot = values[24]; description = values[25]
        youtubeTrailer = values[26]; backdropPath = values[27]
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(index)
        parcel.writeStringArray(arrayOf(name, tvgId, logo, groupTitle, groupTitleEncoded, streamUrl, streamType,
            streamId, seriesId, categoryId, streamIcon, containerExtension, added, lastModified, tvArchive,
            poster, cover, backdrop, director, duration, rating, releaseDate, genre, cast, plot, description,
            youtubeTrailer, backdropPath))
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
