package app.recording

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.EditText
import app.callbacks.ClearConfirmCallback
import app.parental.ParentalControlDatabase
import com.velbevel.devplayer.models.CategoryModel
import com.velbevel.hulktv.R

/**
 * The parental password dialog's positive button. With no stored password it stores the typed one
 * when the confirmation matches; otherwise the typed password must be the stored one. Either way the
 * dialog closes and the callback goes on (setupTabs: the parental control's tabs, or a locked
 * category opened); anything else is refused with a message.
 */
class PasswordSubmitListener(
    private val etPwd: EditText?,
    private val isPasswordEmpty: Boolean,
    private val etConfirmPass: EditText?,
    private val activity: Context,
    private val parentalDb: ParentalControlDatabase,
    private val callback: ClearConfirmCallback,
    private val dialog: Dialog,
    private val storedPassword: String?
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val password = etPwd?.text?.toString() ?: ""
        val error = when {
            password.isEmpty() -> R.string.enter_password
            !isPasswordEmpty -> if (password == storedPassword) null else R.string.wrong_password
            password != etConfirmPass?.text?.toString() -> R.string.password_not_match
            else -> null.also { parentalDb.insertRecord(CategoryModel().apply { this.password = password }, true) }
        }
        if (error != null) {
            StyledToast.makeToast(activity, activity.getString(error), 3000, StyledToast.TOAST_TYPE_ERROR).show()
            return
        }
        dialog.dismiss()
        callback.setupTabs()
    }
}
