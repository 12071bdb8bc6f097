/*
 * Counts down the recording duration in one-second ticks, each republishing the recording
 * notification with elapsed and total time and storing the status as processing. Finishing or a
 * stop request clears all notifications and cancels the timer in DownloadNotifier; only finishing
 * sets downloadFinished.
 */
package app.recording

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.os.CountDownTimer
import app.parental.AppPrefs
import com.velbevel.hulktv.R

class RecordingProgressTimer(
    private val durationMillis: Long,
    private val context: Context
) : CountDownTimer(durationMillis, 1000) {

    override fun onFinish() {
        DownloadNotifier.notificationManager?.cancelAll()
        DownloadNotifier.downloadTimer?.cancel()
        DownloadNotifier.downloadFinished = true
    }

    override fun onTick(millisUntilFinished: Long) {
        // the elapsed count shown is the value before this tick's increment
        val elapsed = DownloadNotifier.tickCounter[0]++
        val duration: String = DownloadNotifier.formatDuration(elapsed)
        // On API 26 and up a fresh notification is built and its channel registered before notify;
        // older versions reuse the shared compat builder that RecordingSubscriber.onSubscribe
        // sets.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The total is durationMillis / 1000 seconds, for example 90000 ms gives 90, formatted
            // the same way as the elapsed count.
            DownloadNotifier.notification = Notification.Builder(context)
                .setContentTitle(
                    "Recording.. " + duration + " - " + DownloadNotifier.formatDuration(
                        durationMillis / 1000
                    )
                )
                .setSmallIcon(R.mipmap.ic_launcher)
                .setChannelId("ksjadf87")
                .setSound(null, null)
                .build()
            val channel = NotificationChannel(
                "ksjadf87", "Recording...",
                NotificationManager.IMPORTANCE_LOW
            )
            DownloadNotifier.notificationManager?.createNotificationChannel(channel)
            // Id 12345 is the one RecordingSubscriber posts, so each tick replaces that
            // notification rather than adding another.
            DownloadNotifier.notificationManager?.notify(12345, DownloadNotifier.notification)
        } else {
            DownloadNotifier.builder?.setContentText(
                "Recording..." + duration + " - " +
                        DownloadNotifier.formatDuration(durationMillis / 1000)
            )
            DownloadNotifier.notificationManager?.notify(
                12345,
                DownloadNotifier.builder!!.build()
            )
        }

        // The stop check comes after this tick's notification is posted, so that notification is
        // cleared on the same tick.
        if (DownloadNotifier.stopRequested) {
            DownloadNotifier.notificationManager?.cancelAll()
            DownloadNotifier.downloadTimer?.cancel()
        }
        AppPrefs.editor?.putString("recording_current_status", "processing")
        AppPrefs.editor?.apply()
    }

}
