package tasks

import android.widget.LinearLayout
import android.widget.TextView
import app.listeners.BackgroundTask
import app.listeners.ChartRunnable
import app.listeners.HostLocationRunnable
import app.listeners.SpeedTestUiRunnable
import app.listeners.UiUpdateRunnable
import app.speedtest.DownloadTest
import app.speedtest.PingTest
import app.speedtest.UploadTest
import com.velbevel.devplayer.activities.SpeedTestActivity
import com.velbevel.hulktv.R
import org.achartengine.renderer.XYMultipleSeriesRenderer
import java.text.DecimalFormat

/**
 * The speed test, off the main thread: the readouts cleared (SpeedTestUiRunnable 1), the host
 * nearest the client (the screen's SpeedThread), then ping, download and upload against it, each
 * shown with its chart; the needle follows the download and upload speed (BackgroundTask 1 and 0,
 * UiUpdateRunnable 2). The button comes back when it ends.
 */
class SpeedTestTask(private val activity: SpeedTestActivity, private val dec: DecimalFormat, private val kind: Int) : Runnable {

    override fun run() {
        try {
            activity.runOnUiThread(SpeedTestUiRunnable(activity, layout(R.id.ping_chart), layout(R.id.down_chart), layout(R.id.upl_chart)))
            activity.speedThread?.join(15000)
            val host = activity.speedThread?.nearestHost()
            if (host == null) {
                show(R.id.test_button, activity.getString(R.string.no_speed_test_host))
                return
            }
            activity.runOnUiThread(HostLocationRunnable(activity, host.first, host.second))
            val url = host.first[0]
            val renderer = XYMultipleSeriesRenderer()
            val ping = PingTest(url, 5).apply { run() }
            activity.runOnUiThread(BackgroundTask(activity, dec, ping, 1))
            chart(ping.samples, renderer, R.id.ping_chart)
            val download = DownloadTest(url).apply { run() }
            needle(download.downloadSpeed)
            activity.runOnUiThread(UiUpdateRunnable(activity, dec, download, 2))
            chart(download.samples, renderer, R.id.down_chart)
            val upload = UploadTest(url).apply { run() }
            needle(upload.uploadSpeed)
            activity.runOnUiThread(BackgroundTask(activity, dec, upload, 0))
            chart(upload.samples, renderer, R.id.upl_chart)
        } catch (e: Exception) {
            e.printStackTrace()
            show(R.id.test_button, e.message ?: e.toString())
        } finally {
            activity.runOnUiThread { activity.findViewCached(R.id.test_button)!!.isEnabled = true }
        }
    }

    private fun show(id: Int, text: String) = activity.runOnUiThread { (activity.findViewCached(id) as TextView).text = text }

    private fun chart(samples: List<Double>, renderer: XYMultipleSeriesRenderer, id: Int) =
        activity.runOnUiThread(ChartRunnable(samples, activity, renderer, layout(id), 0))

    private fun layout(id: Int) = activity.findViewCached(id) as LinearLayout

    /** The needle's turn, from where it stands to the speed's angle (the runnable posted next shows it). */
    private fun needle(speed: Double) = activity.runOnUiThread {
        activity.uploadProgress = activity.downloadProgress
        activity.downloadProgress = activity.speedToAngle(speed).toFloat()
    }
}
