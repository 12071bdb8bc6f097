/*
 * Process-wide mutable episode list slot; null until something assigns it.
 */
package app.store

import com.velbevel.devplayer.models.EpisodeSeasonModel

object EpisodeCache {
    @JvmField var episodes: ArrayList<EpisodeSeasonModel>? = null
}
