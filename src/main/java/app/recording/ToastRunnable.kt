package app.recording

import android.content.Context

/** Shows a success toast with this text for this many milliseconds (post it to the main thread). */
class ToastRunnable(val context: Context, val message: String, val duration: Int) : Runnable {
    override fun run() {
        StyledToast.makeToast(context, message, duration, StyledToast.TOAST_TYPE_SUCCESS).show()
    }
}
