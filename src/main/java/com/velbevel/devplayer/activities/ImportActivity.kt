package com.velbevel.devplayer.activities

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.activity.viewModels
import app.listeners.CallbackDispatcher
import app.listeners.InjectableActivity2
import app.listeners.ResultObserver
import app.parental.AppPrefs
import app.recording.ActivityUtils
import app.recording.AppUtils
import app.recording.DialogHelper
import app.recording.LocaleHelper
// left-out: import tasks.UiRunnable
// left-out: import com.velbevel.devplayer.viewmodels.ImportViewModel
import com.velbevel.hulktv.R
import views.ViewUtils

/**
 * Each onCreate starts at most one fetch. It picks the first step whose status flag is not true,
 * in this order: VOD categories, VOD streams, series categories, series data, live categories,
 * live streams. When every needed step is done, it reports the import as finished.
 */
class ImportActivity : InjectableActivity2() {

    companion object {
        const val zeroCode = 0
    }

    val codeZero = "0"
    val codeOne = "1"
    val codeTwo = "2"
    val codeThree = "3"
    val codeFour = "4"
    val codeFive = "5"
    val codeSix = "6"

    // left-out: private val importViewModel by viewModels<ImportViewModel>()

    fun postUiUpdate() {
        // left-out: runOnUiThread(UiRunnable(this, 1))
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The orientation is reapplied on every configuration change.
        AppUtils.applyOrientation(resources.configuration.orientation, this@ImportActivity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityUtils.applyTheme(this)
        setContentView(R.layout.activity_import)



        // left-out: importViewModel.importFinished.d(this, ResultObserver(this, 3))
        // left-out: importViewModel.progressMessage.d(this, CallbackDispatcher(this, 2))
        val isLiveTvHide = AppPrefs.prefs?.getBoolean("hideLiveTv", false) ?: false
        findViewById<LinearLayout>(R.id.ll_live)?.let {
            ViewUtils.setHidden(it, isLiveTvHide)
        }

        if (DialogHelper.isValidPackage()) {
            run {
                // left-out: importViewModel.apply {
                    // The counters are reset on each pass. Only one increment can happen per
                    // onCreate.
                    // left-out: completedCount = 0
                    // left-out: requestCount = 0

                    // "!= true" treats a null prefs the same as a false flag, so the step runs
                    // again.
                    // left-out: if (AppPrefs.prefs?.getBoolean("movieCategoryApiStatus", false) != true) {
                        // The date is stored only when the import starts from the first step.
                        // left-out: AppPrefs.editor?.putString("date", AppUtils.currentDate())
                        // left-out: AppPrefs.editor?.apply()
                        // left-out: requestCount++
                        // left-out: progressMessage.j(vodCategoryStatus)
                        // left-out: fetchCategories("get_vod_categories")

                    // left-out: } else if (AppPrefs.prefs?.getBoolean("movieDataApiStatus", false) != true) {
                        // left-out: requestCount++
                        // left-out: progressMessage.j(vodStreamStatus)
                        // left-out: fetchStreams("get_vod_streams")

                    // left-out: } else if (AppPrefs.prefs?.getBoolean("seriesCategoryApiStatus", false) != true) {
                        // left-out: requestCount++
                        // left-out: progressMessage.j(seriesCategoryStatus)
                        // left-out: fetchCategories("get_series_categories")

                    // left-out: } else if (AppPrefs.prefs?.getBoolean("seriesDataApiStatus", false) != true) {
                        // left-out: requestCount++
                        // left-out: progressMessage.j(seriesStreamStatus)
                        // left-out: fetchSeries()

                    // left-out: } else {
                        // With "hideLiveTv" set, both live steps are skipped, and the import
                        // finishes once series data is done.
                        // left-out: if (AppPrefs.prefs?.getBoolean("hideLiveTv", false) != true &&
                            // left-out: AppPrefs.prefs?.getBoolean("liveCategoryApiStatus", false) != true
                        // left-out: ) {
                            // left-out: requestCount++
                            // left-out: progressMessage.j(liveCategoryStatus)
                            // left-out: fetchCategories("get_live_categories")
                            // Leaves the block so that live streams are not fetched in the same
                            // pass as live categories.
                            // left-out: return@run

                        // left-out: }
                        // left-out: if (AppPrefs.prefs?.getBoolean("hideLiveTv", false) != true) {
                            // left-out: if (AppPrefs.prefs?.getBoolean("liveDataApiStatus", false) != true) {
                                // left-out: requestCount++
                                // left-out: progressMessage.j(liveStreamStatus)
                                // left-out: fetchStreams("get_live_streams")
                            // left-out: } else {
                                // left-out: importFinished.j(true)
                            // left-out: }

                        // left-out: } else {
                            // left-out: importFinished.j(true)

                        // left-out: }

                    // left-out: }
                // left-out: }

            }

        }

        // The EPG section is always hidden on this screen.
        findViewById<LinearLayout>(R.id.ll_EPG)?.visibility = View.GONE
    }

    override fun onPause() {
        super.onPause()
        val language = AppPrefs.prefs?.getString("language", "en") ?: "en"
        // Non-English locales are reapplied on pause. English needs no override.
        if (language != "en") {
            LocaleHelper.setAppLocale(this)
        }
    }
}
