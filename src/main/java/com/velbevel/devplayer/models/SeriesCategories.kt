package com.velbevel.devplayer.models

/** A series category: the category model of every content type. */
typealias SeriesCategories = CategoryModel
