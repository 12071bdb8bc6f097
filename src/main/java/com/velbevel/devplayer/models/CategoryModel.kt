package com.velbevel.devplayer.models

import com.google.gson.annotations.SerializedName

/** A category of streams (live, movie or series), with its parental-lock fields. */
class CategoryModel {
    var userId: String? = null
    @SerializedName("category_id")
    var categoryId: String? = null
    var categoryType: String? = null
    @SerializedName("category_name")
    var categoryName: String? = null
    var password: String? = null
}
