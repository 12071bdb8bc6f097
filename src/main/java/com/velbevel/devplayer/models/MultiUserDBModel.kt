package com.velbevel.devplayer.models

import android.os.Parcel
import android.os.Parcelable

/**
 * A stored profile: name, user (p1), password (p2), server or playlist (p3; for Xtream logins the
 * server as AppUtils.encryptValue stores it) and its log-in type. userid is the row id.
 */
class MultiUserDBModel() : Parcelable {
    var userid: String? = null
    var name: String = ""
    var p1: String = ""
    var p2: String = ""
    var p3: String = ""
    var type: String = ""

    constructor(parcel: Parcel) : this() {
        userid = parcel.readString()
        name = parcel.readString() ?: ""
        p1 = parcel.readString() ?: ""
        p2 = parcel.readString() ?: ""
        p3 = parcel.readString() ?: ""
        type = parcel.readString() ?: ""
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userid)
        parcel.writeString(name)
        parcel.writeString(p1)
        parcel.writeString(p2)
        parcel.writeString(p3)
        parcel.writeString(type)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<MultiUserDBModel> {
        override fun createFromParcel(parcel: Parcel): MultiUserDBModel = MultiUserDBModel(parcel)
        override fun newArray(size: Int): Array<MultiUserDBModel?> = arrayOfNulls(size)
    }
}
