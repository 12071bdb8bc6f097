/*
 * Keeps its own list of profiles, which submitList replaces whole. A tap on a row goes straight to
 * listener.onUserClick. A long press goes through MultiUserLongClickListener. showUserOptions
 * builds a two-item popup whose choice is routed back to the same listener: edit receives the
 * whole model, delete receives only userid.
 */
package app.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.interfaces.UserActionListener
import com.velbevel.devplayer.models.MultiUserDBModel
import com.velbevel.hulktv.R

/**
 * The profile list: a tap on a row selects the profile, a long press offers edit and delete.
 */
class MultiUserAdapter(@JvmField val listener: UserActionListener) : RecyclerView.Adapter<MultiUserAdapter.ItemViewHolder>() {
    /**
     * Starts empty, so the list shows no rows until submitList is called.
     */
    private val users = ArrayList<MultiUserDBModel>()

    /**
     * The entries are copied, so later changes to the caller's list don't show until the next
     * call. Every call redraws all rows.
     */
    fun submitList(list: ArrayList<MultiUserDBModel>) {
        users.clear()
        users.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = users.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder =
        ItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_multi_user, parent, false))

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val user = users[position]
        holder.name.text = user.name
        holder.type.text = user.type
        // Both listeners go on the container view found by id, not on the whole item view.
        holder.container.setOnClickListener { listener.onUserClick(user) }
        holder.container.setOnLongClickListener(MultiUserLongClickListener(this, user))
    }

    /** The edit / delete menu of a profile. */
    fun showUserOptions(view: View, user: MultiUserDBModel) {
        val popup = PopupMenu(view.context, view)
        // Item ids 1 and 2 are what the click handler below tells apart. The order arguments put
        // edit first.
        popup.menu.add(0, 1, 0, R.string.edit)
        popup.menu.add(0, 2, 1, R.string.delete)
        popup.setOnMenuItemClickListener {
            // Any id other than 1 is treated as delete. Returning true marks the click as handled.
            if (it.itemId == 1) listener.onEditClick(user) else listener.onDeleteClick(user.userid)
            true
        }
        popup.show()
    }

    /**
     * Another name for showUserOptions, with the same behaviour.
     */
    fun showUserMenu(view: View, user: MultiUserDBModel) = showUserOptions(view, user)

    class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        @JvmField
        val container: View = view.findViewById(R.id.container)
        // Looks up the same id as name, so itemClickView and name are the same TextView.
        @JvmField
        val itemClickView: View = view.findViewById(R.id.tv_name)
        val name: TextView = view.findViewById(R.id.tv_name)
        val type: TextView = view.findViewById(R.id.tv_type)
    }
}
