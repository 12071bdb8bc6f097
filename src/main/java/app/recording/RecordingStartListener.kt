package app.recording

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.EditText
import app.listeners.ToastHelper
import app.parental.AppPrefs
import com.velbevel.devplayer.models.StreamDataModel
import com.velbevel.hulktv.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.URL
import kotlin.jvm.internal.Ref

/**
 * The recording dialog's Start: records the stream into "<file name>.ts" in the recordings folder
 * for the minutes entered. RecordingSubscriber follows the download (countdown, progress, retries,
 * final status); the state it shares lives in DownloadNotifier.
 */
class RecordingStartListener(
    private val etFileName: EditText,
    private val etDuration: EditText,
    private val context: Context,
    private val model: StreamDataModel,
    private val dialog: Dialog
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val fileName = etFileName.text.toString().trim()
        val minutes = etDuration.text.toString().trim().toLongOrNull() ?: 0L
        if (fileName.isEmpty() || minutes <= 0) {
            ToastHelper.showToast(context.getString(R.string.enter_file_name_and_duration), 3000, StyledToast.TOAST_TYPE_ERROR)
            return
        }
        DownloadNotifier.recording = false
        DownloadNotifier.failed = false
        DownloadNotifier.retryCount = 0
        DownloadNotifier.downloadStarted = false
        DownloadNotifier.downloadFinished = false
        DownloadNotifier.stopRequested = false
        DownloadNotifier.tickCounter[0] = 1
        record(context, ExternalPlayerLauncher.getStreamUrl(model), minutes * 60000, fileName, false)
        // Set once the first subscription has shown "Recording Started": retries stay silent.
        DownloadNotifier.recording = true
        dialog.dismiss()
    }

    companion object {
        /**
         * Downloads url into the file on an IO thread until the recording time is up (the progress
         * timer sets downloadFinished) or a stop is asked. The file's stream stays null when the
         * stream can't be opened; recording_status false tells the subscriber it ended.
         */
        @JvmStatic
        fun record(context: Context, url: String, durationMillis: Long, fileName: String, append: Boolean) {
            val output = Ref.ObjectRef<FileOutputStream?>()
            val address = Ref.ObjectRef<String?>()
            address.element = url
            Observable.fromCallable<Any> {
                try {
                    URL(url).openStream().use { input ->
                        output.element = FileOutputStream(File(AppUtils.getRecordingDirectory(), "$fileName.ts"), append)
                        DownloadNotifier.downloadStarted = true
                        val buffer = ByteArray(8192)
                        var read = input.read(buffer)
                        while (read >= 0 && !DownloadNotifier.downloadFinished && !DownloadNotifier.stopRequested) {
                            output.element?.write(buffer, 0, read)
                            read = input.read(buffer)
                        }
                    }
                    while (!DownloadNotifier.downloadFinished && !DownloadNotifier.stopRequested) Thread.sleep(200)
                    output.element?.close()
                    AppPrefs.editor?.putBoolean("recording_status", false)?.apply()
                } catch (e: IOException) {
                    e.printStackTrace()
                    output.element?.close()
                }
                true
            }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(RecordingSubscriber(context, durationMillis, output, address, fileName))
        }
    }
}
