package com.velbevel.devplayer.activities

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import app.callbacks.VersionCallback
import app.listeners.ActivityClickListener
import app.listeners.FullscreenBaseActivity
import app.listeners.UpdateResultRunnable
import app.recording.ActivityUtils
import app.recording.AppUtils
import app.recording.ButtonFocusListener
import app.recording.UpdateRepository
import app.recording.UpdateVersionSubscriber
import com.velbevel.hulktv.R
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Activity responsible for checking and displaying application update availability.
 */
class AppUpdateActivity :
    FullscreenBaseActivity(),
    VersionCallback {

    @JvmField var isChecking = false
    /** The checks under way, let go when the screen is destroyed. */
    private val checks = CompositeDisposable()

    /**
     * Triggers update check
     */
    fun checkForUpdate() {

        // Show progress indicator
        findViewById<ProgressBar>(R.id.progressBar)?.visibility = View.VISIBLE

        // The lookup runs on the IO scheduler, and the subscriber receives its result on the main
        // thread. The subscriber is given "1.1" as the current version and this activity as the
        // callback. Each call starts a separate check.
        Observable
            .fromCallable(UpdateRepository)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { checks.add(it) }
            .subscribe(
                UpdateVersionSubscriber(
                    label = "1.1",
                    versionCallback = this
                )
            )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ActivityUtils.applyTheme(this)
        setContentView(R.layout.activity_app_update)

        findViewById<TextView>(R.id.tv_title)?.text = getString(R.string.check_update)

        // Back button
        findViewById<ImageView>(R.id.ivBack)
            ?.setOnClickListener { onBackPressed() }

        // The negative button only goes back; the positive one runs a manual check, or starts the
        // update once one is on offer.
        findViewById<Button>(R.id.btn_negative)?.text = getString(R.string.back)
        findViewById<Button>(R.id.btn_positive)?.text = getString(R.string.check_update)

        // Positive button → Manual update check, or the update when isChecking is set
        findViewById<Button>(R.id.btn_positive)
            ?.setOnClickListener(ActivityClickListener(this, 2))

        findViewById<ImageView>(R.id.ivBack)
            ?.setOnClickListener { onBackPressed() }

        findViewById<Button>(R.id.btn_negative)
            ?.setOnClickListener { onBackPressed() }

        // TV-friendly focus behavior
        findViewById<Button>(R.id.btn_positive)
            ?.onFocusChangeListener = ButtonFocusListener(findViewById(R.id.btn_positive), this)

        findViewById<Button>(R.id.btn_negative)
            ?.onFocusChangeListener = ButtonFocusListener(findViewById(R.id.btn_negative), this)

        // Show current app version
        runOnUiThread(
            UpdateResultRunnable(
                this,
                false,
                "1.1"
            )
        )

        // Runs after the runnable above has shown version "1.1" with no update, so the screen has
        // content while the check is pending.
        checkForUpdate()
    }

    override fun onResume() {
        super.onResume()

        // Update date/time display
        findViewById<TextView>(R.id.tv_time)?.text = AppUtils.currentTime()
        // Like the time above, this is set on resume only and is not refreshed while the screen
        // stays open.
        findViewById<TextView>(R.id.tv_date)?.text = AppUtils.currentDate()

        onAdsLoaded(findViewById(R.id.rl_ads), findViewById(R.id.rl_ads2))
    }

    /**
     * Results arrive on the main thread through observeOn, so runOnUiThread runs the runnable at
     * once. The progress bar shown by checkForUpdate stays visible until this is called.
     */
    override fun onVersionResult(isUpdateAvailable: Boolean, version: String) {

        // Update UI with result
        runOnUiThread(
            UpdateResultRunnable(
                this,
                isUpdateAvailable,
                version
            )
        )

        // Hide progress
        findViewById<ProgressBar>(R.id.progressBar)?.visibility = View.GONE
    }

    override fun onDestroy() {
        checks.clear()
        super.onDestroy()
    }
}
