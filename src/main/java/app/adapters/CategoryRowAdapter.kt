/*
 * Base adapter for category lists, holding an unfiltered copy and a filtered copy of the
 * categories. On each bind it colours the selected row and asks the subclass for that row's click
 * listener through onRowClick. It then wraps that listener in a lock check. Tapping an unlocked
 * row runs the listener directly. Tapping a locked row first opens the parental password dialog,
 * whose callback runs the same listener on the tapped row. filter rebuilds the shown copy from the
 * unfiltered one.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.callbacks.ClearConfirmCallback
import app.parental.ParentalControlDatabase
import app.recording.DialogHelper
import app.recording.DismissDialogListener
import app.recording.PasswordSubmitListener
import com.velbevel.devplayer.models.CategoryModel
import com.velbevel.hulktv.R

/**
 * Rows of category names (item_category), the selected category marked in the accent colour;
 * filter keeps the categories whose name holds a text. Each category list adapter decides what a
 * tap on a row does; a locked category (isLocked, listed when the settings don't hide them) first
 * asks for the parental password.
 */
abstract class CategoryRowAdapter(
    categories: ArrayList<CategoryModel>,
    val context: Context,
    @JvmField var selectedCategory: CategoryModel?
) : RecyclerView.Adapter<CategoryRowAdapter.RowHolder>() {

    /**
     * Both lists are copies made at construction, so later changes to the caller's list never show
     * here.
     */
    private val all = ArrayList(categories)
    val shown = ArrayList(categories)

    class RowHolder(view: View) : RecyclerView.ViewHolder(view) {
        @JvmField
        val container: View = view
        val title: TextView = view.findViewById(R.id.tv_title)
    }

    abstract fun onRowClick(holder: RowHolder, model: CategoryModel): View.OnClickListener

    /**
     * Always filters from all, so narrowing from "sp" to "spo" and back to "s" works. The text is
     * trimmed and matched without case: "  spo " keeps "Sports" and "eSports". An empty text keeps
     * every category that has a name. A category with a null name is dropped by any filter.
     */
    fun filter(text: String) {
        shown.clear()
        shown.addAll(all.filter { it.categoryName?.contains(text.trim(), ignoreCase = true) == true })
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder =
        RowHolder(LayoutInflater.from(context).inflate(R.layout.item_category, parent, false))

    override fun getItemCount(): Int = shown.size

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val model = shown[position]
        holder.title.text = model.categoryName
        // The selection is compared by categoryId, not by object, so an equal-id model from a
        // freshly loaded list is still marked.
        val selected = selectedCategory?.categoryId == model.categoryId
        holder.title.setTextColor(ContextCompat.getColor(context, if (selected) R.color.colorAccent else R.color.textPrimary))
        val open = onRowClick(holder, model)
        // isLocked is checked at tap time for the model bound to this row.
        holder.container.setOnClickListener { if (model.isLocked) askPassword(open, it) else open.onClick(it) }
    }

    /** The parental control's password dialog: the stored password opens the category. */
    private fun askPassword(open: View.OnClickListener, row: View) {
        // A new database helper and dialog are made for each prompt.
        val parentalDb = ParentalControlDatabase(context)
        val dialog = DialogHelper.createDialog(context, R.layout.parental_password_dialog)
        val etPwd = dialog.findViewById<EditText>(R.id.etPwd)
        val etConfirmPass = dialog.findViewById<EditText>(R.id.etConfirmPass)
        // The confirm field is hidden, so only one password is typed.
        etConfirmPass.visibility = View.GONE
        etPwd.hint = context.getString(R.string.password)
        // Cancelling does nothing. setupTabs runs the row's own listener with the tapped row as
        // its view.
        val callback = object : ClearConfirmCallback {
            override fun onCancel() {}
            override fun setupTabs() = open.onClick(row)
        }
        dialog.findViewById<Button>(R.id.btn_positive).apply {
            text = context.getString(R.string.unlock)
            // The stored password is read once when the dialog opens and handed to the submit
            // listener with the field, the callback and the dialog.
            setOnClickListener(PasswordSubmitListener(etPwd, false, etConfirmPass, context, parentalDb, callback, dialog, parentalDb.getPassword("")))
        }
        dialog.findViewById<Button>(R.id.btn_negative).setOnClickListener(DismissDialogListener(callback, dialog, 0))
        dialog.show()
    }
}
