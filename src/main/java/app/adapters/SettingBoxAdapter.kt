/*
 * Shows device items as setting tiles, each with a title and an icon. A click anywhere on the tile
 * passes the item to the ItemSelectionListener. On every bind the tile also gets a new
 * RadioFocusListener, built with its view and 1.05F.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import app.recording.RadioFocusListener
import com.velbevel.hulktv.R
import interfaces.ItemSelectionListener
import models.DeviceItem

class SettingBoxAdapter(
    private val context: Context,
    private val list: ArrayList<DeviceItem>,
    @JvmField var itemListener: ItemSelectionListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val genericViewHolder = holder as SettingBoxViewHolder

        val items: DeviceItem = list[position]

        genericViewHolder.titleView.text = items.title
        // setImageDrawable is called only when the item has an icon; a null icon skips the call.
        items.icon?.let {
            genericViewHolder.iconView.setImageDrawable(it)
        }

        // The listener is attached to the whole item view, so any part of the tile counts as a
        // click.
        genericViewHolder.itemView.setOnClickListener { itemListener.onItemClicked(items) }

        // A new focus listener is attached on every bind, so a reused view never keeps a listener
        // from an earlier row.
        holder.itemView.setOnFocusChangeListener(RadioFocusListener(holder.itemView, 1.05F))
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SettingBoxViewHolder(
            LayoutInflater.from(context).inflate(R.layout.setting_box_layout, viewGroup, false)
        )
    }

    /**
     * Looks up the title and icon views once per holder for setting_box_layout rows.
     */
    inner class SettingBoxViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.text)

        init {
            val rlOuterLayout: RelativeLayout = itemView.findViewById(R.id.rlOuter)
        }

        val iconView: ImageView = itemView.findViewById(R.id.icon)

        init {
            val cardOuterView: CardView = itemView.findViewById(R.id.cardOuter)
        }
    }
}
