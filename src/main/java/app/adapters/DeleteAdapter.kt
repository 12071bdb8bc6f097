/*
 * Lists device items by title, each with a delete button. Pressing the button passes that row's
 * item to the DeleteListener. Focus changes on the button are handled by a ButtonFocusListener
 * built with the button and the context.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.recording.ButtonFocusListener
import com.velbevel.hulktv.R
import interfaces.DeleteListener
import models.DeviceItem

class DeleteAdapter(
    private val context: Context,
    private val list: ArrayList<DeviceItem>,
    @JvmField var deleteListener: DeleteListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return list.size
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val genericViewHolder = holder as DeleteViewHolder

        val items: DeviceItem = list[position]
        genericViewHolder.titleView.text = items.title

        // The button is typed nullable; when the layout has no buttonDelete the row is only a
        // label and gets no listeners.
        genericViewHolder.deleteButton?.let {
            // The lambda reads deleteListener when the click happens. Because the field is a var,
            // assigning a new listener also affects rows that are already bound.
            it.setOnClickListener { deleteListener.onItemDelete(items) }
            it.setOnFocusChangeListener(ButtonFocusListener(it,context))
        }

    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return DeleteViewHolder(
            LayoutInflater.from(context).inflate(R.layout.delete_adapter_item, viewGroup, false)
        )
    }

    /**
     * Holds the title and button views for one row of delete_adapter_item.
     */
    inner class DeleteViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = itemView.findViewById(R.id.textDelete)
        val deleteButton: Button? = itemView.findViewById(R.id.buttonDelete)

    }
}
