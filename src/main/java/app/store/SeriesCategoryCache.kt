/*
 * Process-wide mutable series category list; null until something assigns it.
 */
package app.store

import com.velbevel.devplayer.models.CategoryModel

object SeriesCategoryCache {
    @JvmField var categories: ArrayList<CategoryModel>? = null
}
