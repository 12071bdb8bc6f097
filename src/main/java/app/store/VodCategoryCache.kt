/*
 * Process-wide mutable VOD category list; null until something assigns it.
 */
package app.store

import com.velbevel.devplayer.models.CategoryModel

object VodCategoryCache {
    @JvmField var categories: ArrayList<CategoryModel>? = null
}
