package app.recording

import android.content.Context
import kotlin.jvm.internal.Ref

/** Records the stream (its address in url) again after it could not be opened: a fresh file. */
class FallbackRetryRunnable(
    private val context: Context,
    private val url: Ref.ObjectRef<String?>,
    private val durationMillis: Long,
    private val fileName: String
) : Runnable {
    override fun run() {
        DownloadNotifier.retryCount++
        RecordingStartListener.record(context, url.element ?: "", durationMillis, fileName, false)
    }
}
