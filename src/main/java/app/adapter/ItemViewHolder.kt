package app.adapter

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.adapters.ModelLongClickListener
import app.adapters.OptionClickListener
import app.adapters.StreamAdapter
import app.callback.StreamCallback
import app.menu.StreamOptionsMenu
import app.recording.AppUtils
import app.util.ViewUtils
import com.velbevel.devplayer.models.StreamDataModel
import com.velbevel.hulktv.R

/**
 * ViewHolder representing a single stream item.
 * Responsible for binding [StreamDataModel] into the root item view.
 */
open class ItemViewHolder(
    view: View,
    @JvmField val context: Context,
    val listener: StreamAdapter.Listener?,
    @JvmField val categoryId: String?,
    @JvmField val streamType: String,
    val callback: StreamCallback?,
    @JvmField
    val favouriteHelper: StreamOptionsMenu
) : RecyclerView.ViewHolder(view) {

    /** Title / name of the stream. */
    val titleView: TextView? = view.findViewById(R.id.tv_title)

    /** Small fallback text for logo (used when poster is missing). */
    val logoView: TextView? = view.findViewById(R.id.tvLogo)

    /** Poster / thumbnail image view. */
    val posterView: ImageView? = view.findViewById(R.id.iv_image)

    /** Favourite indicator icon (heart). */
    val favouriteView: ImageView? = view.findViewById(R.id.iv_heart)

    /** Currently bound stream model. */
    @JvmField
    var streamData: StreamDataModel? = null

    /**
     * Bind a stream item into the RecyclerView row.
     * Sets title, logo, poster, favourite state, and click/long-click handlers.
     *
     * @param data Stream model with details.
     */
    fun bind(data: StreamDataModel) {
        streamData = data

        // Title
        titleView?.text = data.name
        // Name may be null or empty; then the logo text keeps whatever a previous bind set.
        val name = data.name
        // Fallback logo text
        if (!name.isNullOrEmpty()) {
            logoView?.text = name.first().toString()
        }

        // Determine image URL priority: icon → poster → cover → backdrop
        val posterUrl = when {
            !data.streamIcon.isNullOrEmpty() -> data.streamIcon
            !data.poster.isNullOrEmpty() -> data.poster
            !data.cover.isNullOrEmpty() -> data.cover
            !data.backdrop.isNullOrEmpty() -> data.backdrop
            else -> ""
        }

        // Load poster or show fallback
        if (!posterUrl.isNullOrEmpty()) {
            // no_poster is passed as the placeholder drawable.
            AppUtils.loadImage(
                context,
                posterUrl,
                posterView,
                ContextCompat.getDrawable(context, R.drawable.no_poster)
            )
            // The text logo is hidden only when a URL exists, even if the image load later fails.
            logoView?.visibility = View.GONE
        } else {
            // No image URL → show fallback textView
            logoView?.visibility = View.VISIBLE
        }

        // Favourite icon visibility
        if (streamType == "favourite") {
            favouriteView?.visibility = View.VISIBLE
        } else {
            // Queries the stream database on every bind.
            val isFavourite = favouriteHelper.streamDb
                .isStreamIn(data, "favourite")
            favouriteView?.let { ViewUtils.setVisible(it,isFavourite) }
        }

        // Click / long-click listeners
        itemView.setOnClickListener(OptionClickListener(data, this, 5))
        itemView.setOnLongClickListener(ModelLongClickListener(data, this))
    }

    /** Notify the callback that this stream was selected. */
    fun invokeClickCallback() {
        // Passes the last bound model, or null if bind has not run.
        callback?.onStreamSelected(streamData)
    }
}
