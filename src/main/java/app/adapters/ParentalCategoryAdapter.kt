/*
 * Each row shows the category's name and an ic_password icon when it is locked or ic_unlock when
 * it is not. Each click goes to a LockToggleClickListener built from the adapter, the category,
 * the holder and kind 0. The parental store comes from the hosting activity through the fragment.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.fragment.CategoryListFragment
import app.parental.ParentalControlDatabase
import com.velbevel.devplayer.activities.ParentalControlActivity
import com.velbevel.devplayer.models.CategoryModel
import com.velbevel.hulktv.R

/**
 * The categories of a parental control tab, each with its lock icon (locked or not); a tap on a row
 * toggles the lock in the parental store (LockToggleClickListener kind 0).
 */
class ParentalCategoryAdapter(
    private val list: ArrayList<CategoryModel>,
    @JvmField val context: Context,
    fragment: CategoryListFragment
) : RecyclerView.Adapter<ParentalCategoryAdapter.LockViewHolder>() {

    /**
     * This is read once at construction. requireActivity throws if the fragment is not attached,
     * and the cast fails unless the host is a ParentalControlActivity.
     */
    @JvmField
    val parentalDb: ParentalControlDatabase = (fragment.requireActivity() as ParentalControlActivity).parentalControlDataBase

    override fun getItemCount(): Int = list.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LockViewHolder =
        LockViewHolder(LayoutInflater.from(context).inflate(R.layout.item_parental_category, parent, false))

    override fun onBindViewHolder(holder: LockViewHolder, position: Int) {
        val category = list[position]
        holder.title.text = category.categoryName
        // lockIcon may be null, so a layout without iv_lock still binds the title and the click.
        holder.lockIcon?.setImageDrawable(ContextCompat.getDrawable(context, if (category.isLocked) R.drawable.ic_password else R.drawable.ic_unlock))
        // A new listener on each bind ties the click to this position's category, so a recycled
        // row never toggles the category it showed before.
        holder.itemView.setOnClickListener(LockToggleClickListener(this, category, holder, 0))
    }

    inner class LockViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.tv_title)

        @JvmField
        val lockIcon: ImageView? = view.findViewById(R.id.iv_lock)
    }
}
