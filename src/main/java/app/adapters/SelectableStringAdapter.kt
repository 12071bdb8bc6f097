/*
 * Shows a list of strings, each run through AppUtils.formatLabel. The entry that matches
 * selectedValue is shown at a larger text size. A click on the row or on its title reports the raw
 * string, not the formatted label, to the ItemSelectionListener. A null list gives an empty
 * adapter.
 */
package app.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.recording.AppUtils
import com.velbevel.hulktv.R
import interfaces.ItemSelectionListener

class SelectableStringAdapter(
    private val strings: ArrayList<String>?,
    private var context: Context,
    private var selectedValue: String?,
    private val listener: ItemSelectionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    inner class StringViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = itemView.findViewById(R.id.tv_title)
        val outerLayout: LinearLayout = itemView.findViewById(R.id.ll_outer)
    }

    override fun getItemCount(): Int {
        // A null list yields zero rows, so onBindViewHolder is never called while strings is null.
        return strings?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val stringHolder = holder as StringViewHolder

        val stringValue = strings?.get(position)

        // A null value is shown as an empty label instead of being passed to formatLabel.
        val displayValue = stringValue ?: ""
        stringHolder.titleView.text = AppUtils.formatLabel(displayValue)

        // The only branch is else, so every row's outer layout gets the same click handler.
        when (stringValue) {
            else -> {
                stringHolder.outerLayout.setOnClickListener {
                    listener.onItemClicked(stringValue)
                }
            }
        }
        // The title reports the same value, so a tap on the text or on the surrounding layout has
        // the same effect.
        stringHolder.titleView.setOnClickListener {
            listener.onItemClicked(stringValue)
        }

        // The match ignores case, so "english" matches a selected value of "English" and gets 22F.
        // An empty or null string is never selected.
        val isSelected = !stringValue.isNullOrEmpty() && stringValue.equals(selectedValue, true)
        val selectedTextSize = 22F
        val defaultTextSize = 16F
        // The size is set on every bind, so a reused row drops back to 16F when it no longer
        // matches.
        val textSize = if (isSelected) selectedTextSize else defaultTextSize
        stringHolder.titleView.setTextSize(textSize)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.custom_seasoncat, viewGroup, false)
        return StringViewHolder(view)
    }
}
