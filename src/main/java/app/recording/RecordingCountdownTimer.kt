/*
 * Polls the shared download state once a second for a fixed 20 seconds; once a download has
 * started it stops itself and starts a RecordingProgressTimer for the full duration, kept in
 * DownloadNotifier.downloadTimer.
 */
package app.recording

import android.content.Context
import android.os.CountDownTimer
import android.util.Log

class RecordingCountdownTimer(
    private val durationMillis: Long,
    private val context: Context
) : CountDownTimer(20000, 1000) {

    override fun onFinish() {
        cancel()
        // When the 20 seconds run out with recording not flagged and a failure flagged, the
        // notification switches to the failed state.
        if (!DownloadNotifier.recording && DownloadNotifier.failed) {
            DownloadNotifier.updateNotification(context, "failed")
        }
    }

    override fun onTick(millisUntilFinished: Long) {
        Log.e("onTick", "Testing:" + millisUntilFinished)
        if (DownloadNotifier.downloadStarted) {
            Log.e("download started", "Testing:" + millisUntilFinished)
            this.cancel()
            DownloadNotifier.downloadTimer = RecordingProgressTimer(durationMillis, context)
            DownloadNotifier.downloadTimer?.start()
        }
    }

}
