/*
 * Lists ApplicationInfo entries by their label, using one PackageManager taken from the context.
 * Each row's tap listener is OptionClickListener with action 0, carrying the row's
 * ApplicationInfo.
 */
package app.adapters

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velbevel.hulktv.R

/** The installed apps that can play video (ShowExternalPlayerListActivity): a tap offers to add one (OptionClickListener 0). */
class ExternalPlayerListAdapter(
    val context: Context,
    val apps: ArrayList<ApplicationInfo>,
    @JvmField val appListener: AddPlayerListener
) : RecyclerView.Adapter<ExternalPlayerListAdapter.AppViewHolder>() {

    /**
     * Fetched once at construction and reused for every label lookup.
     */
    @JvmField
    val packageManager: PackageManager = context.packageManager

    interface AddPlayerListener {
        fun showAddPlayerDialog(packageName: String?, className: String?)

        /** A row picked: the app's label (the player's name) and its package. */
        fun onAppSelected(appName: String?, packageName: String?) = showAddPlayerDialog(packageName, appName)
    }

    class AppViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.tv_title)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        AppViewHolder(LayoutInflater.from(context).inflate(R.layout.item_external_player, parent, false))

    override fun getItemCount() = apps.size

    override fun onBindViewHolder(holder: AppViewHolder, position: Int) {
        val app = apps[position]
        // The label is resolved through packageManager on every bind; it is not cached.
        holder.title.text = app.loadLabel(packageManager)
        holder.itemView.setOnClickListener(OptionClickListener(this, app, 0))
    }
}
