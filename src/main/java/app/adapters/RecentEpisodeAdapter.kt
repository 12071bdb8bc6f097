package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.menu.StreamOptionsMenu
import app.recording.AppUtils
import app.recording.ExternalPlayerLauncher
import com.velbevel.devplayer.models.EpisodeSeasonModel
import com.velbevel.devplayer.models.StreamDataModel
import com.velbevel.hulktv.R

/**
 * The episodes of a season on the series' episode screen, each with its title and image; a tap
 * plays the episode (the ones after it following) in the player chosen for series; a long press
 * opens the episode menu (OptionsLongClickListener: added players, MX, VLC, Cast).
 */
class RecentEpisodeAdapter(
    @JvmField val context: Context,
    private val episodes: ArrayList<EpisodeSeasonModel>,
    private val series: StreamDataModel?,
    @JvmField val optionsMenu: StreamOptionsMenu?
) : RecyclerView.Adapter<RecentEpisodeAdapter.EpisodeViewHolder>() {

    inner class EpisodeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val owner: RecentEpisodeAdapter get() = this@RecentEpisodeAdapter
        val titleView: TextView? = view.findViewById(R.id.tv_title)
        val imageView: ImageView? = view.findViewById(R.id.iv_episode)
    }

    override fun getItemCount(): Int = episodes.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EpisodeViewHolder =
        EpisodeViewHolder(LayoutInflater.from(context).inflate(R.layout.item_episode, parent, false))

    override fun onBindViewHolder(holder: EpisodeViewHolder, position: Int) {
        val episode = episodes[position]
        holder.titleView?.text = episode.title
        val image = episode.imageUrl
        if (!image.isNullOrEmpty()) {
            AppUtils.loadImage(context, image, holder.imageView, ContextCompat.getDrawable(context, R.drawable.no_poster))
        }
        holder.itemView.setOnClickListener {
            series?.let {
                ExternalPlayerLauncher.launchSeries(context, it, ArrayList(episodes.subList(position, episodes.size)), episode.season)
            }
        }
        holder.itemView.setOnLongClickListener(OptionsLongClickListener(holder, episode, 2))
    }
}
