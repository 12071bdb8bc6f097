package com.velbevel.devplayer.models

/** A category of streams (live, movie or series), with its parental-lock fields. */
class CategoryModel {
    var userId: String? = null
    var categoryId: String? = null
    var categoryType: String? = null
    var categoryName: String? = null
    var password: String? = null
}
