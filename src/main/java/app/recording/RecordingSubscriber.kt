/*
 * Observes a recording stream. Subscribing flags the recording active in preferences, replaces
 * notifications with an indeterminate recording notice and starts a RecordingCountdownTimer. Each
 * emission then marks completion, schedules a retry ten seconds later, or fails once retryCount
 * reaches 5. Upstream errors and exceptions in onNext mark the recording failed. All shared state
 * lives in DownloadNotifier and AppPrefs, which the timers also read.
 */
package app.recording

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.core.app.NotificationCompat
import app.listeners.ToastHelper
import app.parental.AppPrefs
import com.velbevel.devplayer.activities.AppActivity
import com.velbevel.hulktv.R
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import java.io.FileOutputStream
import kotlin.jvm.internal.Ref

/**
 * outputStreamProvider.element is read on every emission, so a stream set after construction is
 * seen; address is passed on as the same Ref box to the retry runnables.
 */
class RecordingSubscriber(
    private val context: Context,
    private val durationMillis: Long,
    private val outputStreamProvider: Ref.ObjectRef<FileOutputStream?>,
    private val address: Ref.ObjectRef<String?>,
    private val fileName: String
) : Observer<Any> {

    override fun onSubscribe(d: Disposable) {
        AppPrefs.editor?.putBoolean("recording_status", true)
        AppPrefs.editor?.apply()
        // These clear notifications through whatever managers are already stored, before
        // notificationManager is replaced below.
        DownloadNotifier.notificationManager?.cancelAll()
        DownloadNotifier.systemNotificationManager?.cancelAll()
        // The toast shows only when DownloadNotifier.recording is false, so a subscription made
        // while a recording is flagged stays silent.
        if (!DownloadNotifier.recording) {
            ToastHelper.showToast("Recording Started", 2000, StyledToast.TOAST_TYPE_SUCCESS)
        }
        // The manager and compat builder are replaced on every subscription;
        // RecordingProgressTimer later reads both from DownloadNotifier.
        DownloadNotifier.notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager?
        DownloadNotifier.builder =
            NotificationCompat.Builder(context)
        // API 26 and up post a platform notification on the channel; older versions fill the
        // compat builder instead. Both show an indeterminate progress bar under id 12345.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channel = NotificationChannel(
                "ksjadf87", "Recording...",
                NotificationManager.IMPORTANCE_LOW
            )
            val builder = Notification.Builder(context)
                .setContentTitle("Recording")
                .setContentText("Recording...")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setChannelId("ksjadf87")
                .setProgress(100, 0, true)
            DownloadNotifier.notification = builder.build()
            DownloadNotifier.notificationManager?.createNotificationChannel(channel)
            DownloadNotifier.notificationManager?.notify(12345, DownloadNotifier.notification)
        } else {
            DownloadNotifier.builder?.setContentTitle("Recording")
            DownloadNotifier.builder?.setProgress(100, 0, true)
            DownloadNotifier.builder?.setContentText("Recording...")
            DownloadNotifier.builder?.setSmallIcon(R.drawable.ic_record)
            DownloadNotifier.notificationManager?.notify(
                12345,
                DownloadNotifier.builder!!.build()
            )
        }

        // Any stored countdown is cancelled first, so this path leaves only the new timer running.
        DownloadNotifier.recordingTimer?.cancel()
        DownloadNotifier.recordingTimer = RecordingCountdownTimer(durationMillis, context)
        DownloadNotifier.recordingTimer?.start()
    }

    override fun onNext(o: Any) {
        // The cast sits outside the try, so a non-Boolean item throws ClassCastException instead
        // of producing a failed notification; the Boolean value itself is not used.
        o as Boolean
        try {
            // No stream yet: while recording is flagged this fails once retryCount reaches 5, or
            // else posts FallbackRetryRunnable to the main looper after 10 s; with recording
            // unflagged nothing happens.
            if (outputStreamProvider.element == null) {
                if (DownloadNotifier.recording) {
                    if (DownloadNotifier.retryCount >= 5) {
                        DownloadNotifier.recording = false
                        DownloadNotifier.failed = true
                        DownloadNotifier.updateNotification(
                            context, "failed"
                        )
                    } else {
                        DownloadNotifier.recording = true
                        val handler = Handler(Looper.getMainLooper())
                        handler.postDelayed(
                            FallbackRetryRunnable(
                                context,
                                address,
                                durationMillis,
                                fileName
                            ), 10000
                        )
                    }
                }
            } else if (AppPrefs.preferences?.getBoolean("recording_status", true) == false) {
                // Reached when a stream exists and the stored recording_status is false; null
                // preferences give null, which is not false, so they fall through to the branch
                // below.
                DownloadNotifier.updateNotification(context, "completed")
            } else {
                // With a stream present and recording flagged, the same limit of 5 applies, but
                // failing also shows an error toast and the retry uses RetryRunnable.
                if (DownloadNotifier.recording) {
                    if (DownloadNotifier.retryCount >= 5) {
                        StyledToast.makeToast(
                            AppActivity.getAppContext(), "failed", 3000,
                            StyledToast.TOAST_TYPE_ERROR
                        ).show()
                        DownloadNotifier.recording = false
                        DownloadNotifier.failed = true
                        DownloadNotifier.updateNotification(
                            context, "failed"
                        )
                    } else {
                        DownloadNotifier.recording = true
                        val handler = Handler(Looper.getMainLooper())
                        handler.postDelayed(
                            RetryRunnable(
                                context,
                                address,
                                durationMillis,
                                fileName
                            ), 10000
                        )
                    }
                }
            }
        } catch (ex: Exception) {
            // An exception here flags failure but leaves recording unchanged, unlike onError.
            ex.printStackTrace()
            DownloadNotifier.failed = true
            DownloadNotifier.updateNotification(context, "failed")
        }
    }

    /**
     * An upstream error marks the recording failed, as the failures in onNext do.
     */
    override fun onError(e: Throwable) {
        e.printStackTrace()
        DownloadNotifier.recording = false
        DownloadNotifier.failed = true
        DownloadNotifier.updateNotification(context, "failed")
    }

    /**
     * Completion has no effect; notifications stay as onNext and the timers last left them.
     */
    override fun onComplete() {}
}
