package app.recording

import android.app.Dialog
import android.view.View
import android.widget.RadioGroup
import app.callbacks.RefreshCallback
import app.parental.SortOrderHelper
import com.velbevel.hulktv.R

/** Confirm of the sort dialog: keeps the checked order for the list type, closes, and lets the list load again. */
class SortConfirmListener(
    private val radioGroup: RadioGroup,
    private val type: String,
    private val callback: RefreshCallback,
    private val dialog: Dialog
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val order = when (radioGroup.checkedRadioButtonId) {
            R.id.rb_top_added -> "1"
            R.id.rb_atoz -> "2"
            R.id.rb_ztoa -> "3"
            R.id.rb_channel_asc -> "4"
            R.id.rb_channel_desc -> "5"
            else -> "0"
        }
        SortOrderHelper.setSortOrder(type, order)
        dialog.dismiss()
        callback.onRefresh()
    }
}
