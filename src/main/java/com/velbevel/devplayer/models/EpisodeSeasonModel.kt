package com.velbevel.devplayer.models

import com.google.gson.annotations.SerializedName

/** An episode of a series as get_series_info lists it under its season. */
class EpisodeSeasonModel {
    @JvmField
    var id: Int? = null
    @JvmField
    var title: String? = null
    @JvmField
    var season: Int? = null
    @JvmField
    @SerializedName("container_extension")
    var containerExtension: String? = null
    /** The episode's image (its info's movie_image). */
    @JvmField
    @Transient
    var imageUrl: String? = null
    /** The position a player stored (ms). */
    @JvmField
    @Transient
    var watchTime: Long = 0
}
