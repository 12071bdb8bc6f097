/*
 * Shows each ExternalPlayerModelClass by its appName. removable decides whether rows get any
 * listeners. The secondary constructor sets removable to true, passes an empty onChange and stores
 * the remove listener; the primary constructor leaves the listener null. Tap and long press both
 * lead to the popup from showRemoveMenu, which passes the row's position and package on to
 * RemoveItemMenuListener.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velbevel.devplayer.models.ExternalPlayerModelClass
import com.velbevel.hulktv.R

/**
 * The added external players (AddedExternalPlayerActivity). A removable row opens its remove menu on a
 * tap or a long press; the menu tells onRemoveListener.
 */
class ExternalPlayerAdapter(
    val context: Context,
    val apps: ArrayList<ExternalPlayerModelClass>,
    private val removable: Boolean,
    onChange: () -> Unit
) : RecyclerView.Adapter<ExternalPlayerAdapter.AppViewHolder>() {

    /**
     * Null unless the secondary constructor was used or a listener is assigned afterwards.
     */
    var onRemoveListener: OnRemoveListener? = null

    constructor(context: Context, apps: ArrayList<ExternalPlayerModelClass>, listener: OnRemoveListener) :
        this(context, apps, true, {}) {
        onRemoveListener = listener
    }

    interface OnRemoveListener {
        fun onRemove(position: Int, packName: String)
    }

    class AppViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.tv_title)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        AppViewHolder(LayoutInflater.from(context).inflate(R.layout.item_external_player, parent, false))

    override fun getItemCount() = apps.size

    override fun onBindViewHolder(holder: AppViewHolder, position: Int) {
        val model = apps[position]
        holder.title.text = model.appName
        // removable is the same for every row, so recycled holders never keep listeners from a row
        // of the other kind.
        if (removable) {
            // The tap opens the same menu as the long press (ItemLongClickListener).
            holder.itemView.setOnClickListener { showRemoveMenu(this, it, model.packageName, holder.adapterPosition) }
            holder.itemView.setOnLongClickListener(ItemLongClickListener(this, model, holder))
        }
    }

    companion object {
        /** The row's menu: its one entry removes the player (RemoveItemMenuListener). */
        @JvmStatic
        fun showRemoveMenu(adapter: ExternalPlayerAdapter, view: View, packageName: String?, position: Int) {
            // The popup is anchored to the pressed row, and its menu is inflated anew for each
            // press.
            val popup = PopupMenu(adapter.context, view)
            popup.menuInflater.inflate(R.menu.menu_external_player, popup.menu)
            popup.setOnMenuItemClickListener(RemoveItemMenuListener(adapter, position, packageName, popup))
            popup.show()
        }
    }
}
