/*
 * Checks the two password fields when the positive button is tapped, picks one message string from
 * what they hold, and for a matching non-empty pair writes the password to the parental database
 * of the host ParentalControlActivity before showing a toast. The chosen message id also serves as
 * the outcome: both the database write and the toast style depend on whether it is
 * password_updated.
 */
package app.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import app.recording.StyledToast
import com.velbevel.devplayer.activities.ParentalControlActivity
import com.velbevel.devplayer.models.CategoryModel
import com.velbevel.hulktv.R

/** The parental control's Update tab: a new password, typed twice, replaces the stored one. */
class UpdateFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_update_password, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        findCachedView(R.id.btn_positive)?.setOnClickListener {
            val password = (findCachedView(R.id.etPwd) as EditText).text.toString()
            // Emptiness is tested first, so two blank fields give enter_password; "abc" against
            // "abd" gives password_not_match.
            val message = when {
                password.isEmpty() -> R.string.enter_password
                password != (findCachedView(R.id.etConfirmPass) as EditText).text.toString() -> R.string.password_not_match
                else -> R.string.password_updated
            }
            if (message == R.string.password_updated) {
                val parentalDb = (requireActivity() as ParentalControlActivity).parentalControlDataBase
                // With no record yet, a new CategoryModel holding the password is inserted;
                // otherwise the stored password is updated.
                if (!parentalDb.hasRecord(null, null, true)) parentalDb.insertRecord(CategoryModel().apply { this.password = password }, true)
                else parentalDb.updatePassword(password)
            }
            val type = if (message == R.string.password_updated) StyledToast.TOAST_TYPE_SUCCESS else StyledToast.TOAST_TYPE_ERROR
            StyledToast.makeToast(requireActivity(), getString(message), 3000, type).show()
        }
    }
}
