/*
 * Wraps StyledToast for one Context and resolves resource ids through that same context. Errors
 * show for 3000 ms in the error style, and success messages show for 2000 ms in the success style.
 * The trailing one-liners are aliases.
 */
package app.menu

import android.content.Context

import app.recording.StyledToast

class ToastHelper(val context: Context) {

    fun showErrorRes(resId: Int) {
        StyledToast.makeToast(context, context.getString(resId), 3000, StyledToast.TOAST_TYPE_ERROR).show()
    }

    fun showError(message: String?) {
        // Null or empty messages show nothing.
        if (!message.isNullOrEmpty()) {
            StyledToast.makeToast(context, message, 3000, StyledToast.TOAST_TYPE_ERROR).show()
        }
    }

    fun showInfoRes(resId: Int) {
        StyledToast.makeToast(context, context.getString(resId), 2000, StyledToast.TOAST_TYPE_SUCCESS).show()
    }

    fun showInfo(resId: Int, suffix: String?) {
        // A null suffix still leaves a trailing space after the text.
        StyledToast.makeToast(context, context.getString(resId) + " " + (suffix ?: ""), 2000, StyledToast.TOAST_TYPE_SUCCESS)
            .show()
    }

    fun getText(resId: Int): String = context.getString(resId)

    fun showError(resId: Int) = showErrorRes(resId)

    fun showSuccess(resId: Int) = showInfoRes(resId)
}
