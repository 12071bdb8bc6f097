package com.velbevel.devplayer.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A category of streams (live, movie or series), with its parental-lock fields. Browsing screens
 * pass it as the "model" extra. Its content type is one field: Java code and the dashboard write it
 * as type, the stream browser reads it as categoryType.
 */
class CategoryModel() : Parcelable {
    var userId: String? = null
    @JvmField
    @SerializedName("category_id")
    var categoryId: String? = null
    @JvmField
    var type: String? = null
    @JvmField
    @SerializedName("category_name")
    var categoryName: String? = null
    var password: String? = null

    var categoryType: String?
        get() = type
        set(value) {
            type = value
        }

    constructor(parcel: Parcel) : this() {
        userId = parcel.readString()
        categoryId = parcel.readString()
        type = parcel.readString()
        categoryName = parcel.readString()
        password = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userId)
        parcel.writeString(categoryId)
        parcel.writeString(type)
        parcel.writeString(categoryName)
        parcel.writeString(password)
    }

    override fun describeContents(): Int = 0

    /** Set when the parental control locks this category (its tabs show and toggle it). */
    @JvmField
    var isLocked = false

    companion object CREATOR : Parcelable.Creator<CategoryModel> {
        override fun createFromParcel(parcel: Parcel): CategoryModel = CategoryModel(parcel)
        override fun newArray(size: Int): Array<CategoryModel?> = arrayOfNulls(size)
    }
}
