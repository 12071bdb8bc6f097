package tasks

import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.listeners.ChartRunnable
import app.listeners.HostLocationRunnable
import app.speedtest.DownloadTest
import app.speedtest.PingTest
import app.speedtest.UploadTest
import com.velbevel.devplayer.activities.SpeedTestActivity
import com.velbevel.hulktv.R
import org.achartengine.renderer.XYMultipleSeriesRenderer
import java.text.DecimalFormat

/**
 * The speed test, off the main thread: the host nearest the client (the screen's SpeedThread),
 * then ping, download and upload against it, each shown with its chart; the needle follows the
 * download and upload speed. The button comes back when it ends.
 */
class SpeedTestTask(private val activity: SpeedTestActivity, private val dec: DecimalFormat, private val kind: Int) : Runnable {

    override fun run() {
        try {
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
            show(R.id.ping_text, dec.format(ping.pingTime) + " ms")
            chart(ping.samples, renderer, R.id.ping_chart)
            val download = DownloadTest(url).apply { run() }
            needle(download.downloadSpeed)
            show(R.id.down_text, dec.format(download.round(download.downloadSpeed, 2)) + " Mbps")
            chart(download.samples, renderer, R.id.down_chart)
            val upload = UploadTest(url).apply { run() }
            needle(upload.uploadSpeed)
            show(R.id.upl_text, dec.format(upload.round(upload.uploadSpeed, 2)) + " Mbps")
            chart(upload.samples, renderer, R.id.upl_chart)
        } catch (e: Exception) {
            e.printStackTrace()
            show(R.id.test_button, e.message ?: e.toString())
        } finally {
            activity.runOnUiThread { (activity.findViewCached(R.id.test_button) as Button).isEnabled = true }
        }
    }

    private fun show(id: Int, text: String) = activity.runOnUiThread { (activity.findViewCached(id) as TextView).text = text }

    private fun chart(samples: List<Double>, renderer: XYMultipleSeriesRenderer, id: Int) =
        activity.runOnUiThread(ChartRunnable(samples, activity, renderer, activity.findViewCached(id) as LinearLayout, 0))

    /** Turns the needle from where it stands to the speed's angle. */
    private fun needle(speed: Double) = activity.runOnUiThread {
        activity.uploadProgress = activity.downloadProgress
        activity.downloadProgress = activity.speedToAngle(speed).toFloat()
        activity.rotateAnimation = RotateAnimation(activity.uploadProgress, activity.downloadProgress, 1, 0.5f, 1, 0.5f).apply {
            interpolator = LinearInterpolator()
            duration = 100L
            fillAfter = true
        }
        (activity.findViewCached(R.id.bar_speed) as ImageView).startAnimation(activity.rotateAnimation)
    }
}
