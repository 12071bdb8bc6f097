package com.velbevel.devplayer.models

import com.google.gson.annotations.SerializedName

/** The panel's guide of one channel (get_short_epg / get_simple_data_table). */
class SingleEPGModel {
    @SerializedName("epg_listings")
    var epgListings: ArrayList<EpgListing> = ArrayList()
}
