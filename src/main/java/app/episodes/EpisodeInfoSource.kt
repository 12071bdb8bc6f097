package app.episodes

/** Where an episode's details come from once its row is bound. */
object EpisodeInfoSource {
    class EpisodeInfo(@JvmField val title: String?)
}
