/*
 * Runs a speed-test screen. onCreate applies the theme, starts a SpeedThread, wires the test and
 * back buttons to shared listener classes with codes 10 and 15, and hides two ad layouts. The
 * public fields hold the thread, the visited URLs, download and upload progress and a rotation
 * animation for use by other code. speedToAngle turns a speed into a gauge angle.
 */
package com.velbevel.devplayer.activities

import android.os.Bundle
import android.view.animation.RotateAnimation
import com.velbevel.hulktv.R
import kotlinx.android.synthetic.main.activity_speed_test.*
import app.listeners.ActivityClickListener
import app.listeners.ClickListenerAdapter
import app.listeners.FullscreenBaseActivity
import app.recording.ActivityUtils
import app.recording.ButtonFocusListener
import speedtest.SpeedThread

class SpeedTestActivity : FullscreenBaseActivity() {

    @JvmField
    var speedThread: SpeedThread? = null

    var visitedUrls: HashSet<String>? = null
    @JvmField
    var downloadProgress: Float = 0f
    @JvmField
    var uploadProgress: Float = 0f

    @JvmField
    var rotateAnimation: RotateAnimation? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs before setContentView, so the theme is in place when the layout is inflated.
        ActivityUtils.applyTheme(this)

        setContentView(R.layout.activity_speed_test)

        tv_title?.text = getString(R.string.speed_test)

        visitedUrls = HashSet()

        // A new thread is created and started on each onCreate and kept in speedThread.
        speedThread = SpeedThread()
        speedThread?.start()

        // The focus listener receives both the button and this activity.
        test_button?.onFocusChangeListener = ButtonFocusListener(test_button, this)

        test_button?.setOnClickListener(ActivityClickListener(this, 10))
        ivBack?.setOnClickListener(ClickListenerAdapter(this, 15))

        hideLayouts(rl_ads, rl_ads2)
    }

    /**
     * Piecewise mapping from speed to gauge angle. The bands join at 1→30, 10→90, 30→150, 50→180
     * and 100→240; for example, 20 maps to 90 + 10·3 = 120. Any speed above 100 stays at the
     * gauge's top, 240.
     */
    fun speedToAngle(speed: Double): Int {
        return when {
            speed <= 1 -> (speed * 30).toInt()
            speed <= 10 -> 30 + (speed * 6).toInt()
            speed <= 30 -> 90 + ((speed - 10) * 3).toInt()
            speed <= 50 -> 150 + ((speed - 30) * 1.5).toInt()
            // For example, 75 maps to 180 + 25·1.2 = 210.
            speed <= 100 -> 180 + ((speed - 50) * 1.2).toInt()
            else -> 240
        }
    }
}
