/*
 * Tracks recording and download state in shared mutable fields and turns a final status into a
 * system notification plus an optional toast. updateNotification cancels the pending timer,
 * records the status in preferences through saveStatus and posts a notification. formatDuration
 * renders elapsed seconds as a clock string. All state is global to the process.
 */
package app.recording

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.CountDownTimer
import androidx.core.app.NotificationCompat
import app.listeners.ToastHelper
import app.parental.AppPrefs
import com.velbevel.hulktv.R

object DownloadNotifier {

    var isVisible: Boolean = false
    var notificationManager: NotificationManager? = null

    var systemNotificationManager: NotificationManager? = null
    var notification: Notification? = null
    var builder: NotificationCompat.Builder? = null
    var currentBuilder: NotificationCompat.Builder? = null

    val tickCounter: LongArray = longArrayOf(1)
    var isMuted = false
    var recordingTimer: CountDownTimer? = null
    var recording = false
    var downloadFinished = false

    fun updateNotification(context: Context, status: String) {

        // The first manager is cleared only if something else assigned it, since this method sets
        // only the second one.
        notificationManager?.cancelAll()
        downloadTimer?.cancel()

        // A fresh builder is made per call. A status other than the three handled ones still posts
        // a notification, with just the title, and saves nothing.
        currentBuilder = NotificationCompat.Builder(context, "ksjadf87").apply {
            setSmallIcon(R.mipmap.ic_launcher)
            setContentTitle("Live Recording")
        }

        when (status) {
            "stopped" -> {
                saveStatus("stopped")
                currentBuilder?.apply {
                    setContentText("Downloading Stopped")
                }
                // Muting suppresses only the toast; the notification is still posted.
                if (!isMuted)
                    ToastHelper.showToast("Downloading Stopped", 3000, StyledToast.TOAST_TYPE_ERROR)
            }

            "completed" -> {
                saveStatus("completed")
                downloadFinished = true
                currentBuilder?.apply {
                    setContentText("Download Completed")
                }
                if (!isMuted) ToastHelper.showToast(
                    "Download Completed",
                    2000,
                    StyledToast.TOAST_TYPE_SUCCESS
                )
            }

            "failed" -> {
                saveStatus("failed")
                currentBuilder?.apply {
                    setContentText("Download Failed")
                }
                if (!isMuted)
                    ToastHelper.showToast("Downloading Failed", 3000, StyledToast.TOAST_TYPE_ERROR)
            }
        }

        systemNotificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // A fixed notification id means each call replaces the previous status notification.
        systemNotificationManager?.notify(456, currentBuilder?.build())
    }

    var retryCount = 0
    var stopRequested = false
    var downloadTimer: CountDownTimer? = null

    /**
     * For example, 3725 seconds gives 1 hour, 2 minutes and 5 seconds, shown as "01:02:05". Hours
     * are not capped at 24.
     */
    fun formatDuration(seconds: Long): String {
        val h = seconds / 3600
        val m = (seconds % 3600) / 60
        val s = seconds % 60
        return String.format("%02d:%02d:%02d", h, m, s)
    }

    fun saveStatus(status: String) {
        // apply writes asynchronously, and nothing is written if the editor is null.
        AppPrefs.editor?.putString("recording_current_status", status)
        AppPrefs.editor?.apply()
    }

    var failed = false
    var downloadStarted = false
}
