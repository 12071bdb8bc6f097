/*
 * Shows device items as profile cards, each with a title and an icon. A click on either the row
 * layout or the card passes the item to the ItemSelectionListener. The title and icon are set from
 * the item on every bind, and both click handlers are replaced at the same time.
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
import com.velbevel.hulktv.R
import interfaces.ItemSelectionListener
import models.DeviceItem

class ProfileAdapter(
    private val context: Context,
    private val list: ArrayList<DeviceItem>,
    @JvmField var itemListener: ItemSelectionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Keeps references to the views of one profile_fragment_adapter row, looked up once when the
     * holder is created.
     */
    inner class ProfileViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = itemView.findViewById(R.id.text)
        val rlOuterLayout: RelativeLayout = itemView.findViewById(R.id.rlOuter)
        val iconView: ImageView = itemView.findViewById(R.id.icon)
        val cardOuterView: CardView = itemView.findViewById(R.id.cardOuter)
    }

    override fun getItemCount(): Int = list.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val profileHolder = holder as ProfileViewHolder
        val item = list[position]


        profileHolder.titleView.text = item.title

        // A row without an icon shows none, also when recycled from a row that had one.
        profileHolder.iconView.setImageDrawable(item.icon)

        // The row layout and the card both report the same item, so a click reaches the listener
        // through either view.
        profileHolder.rlOuterLayout.setOnClickListener {
            // itemListener is a var that is read at click time, so assigning a new one also
            // affects rows that are already bound.
            itemListener.onItemClicked(item)
        }

        profileHolder.cardOuterView.setOnClickListener {
            itemListener.onItemClicked(item)
        }
    }
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ProfileViewHolder(
            LayoutInflater.from(context).inflate(
                R.layout.profile_fragment_adapter,
                viewGroup,
                false
            )
        )
    }
}
