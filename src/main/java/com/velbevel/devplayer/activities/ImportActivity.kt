/*
 * Runs the data import one stage at a time through ImportViewModel, using completion flags stored
 * in AppPrefs. onCreate registers observers on importFinished and progressMessage, then picks the
 * first stage whose flag is not true. The order is movie categories, movie streams, series
 * categories, series data, live categories and live streams, and the two live stages are skipped
 * when hideLiveTv is set. At most one fetch starts per onCreate. When every required flag is
 * already true, importFinished is set to true instead of starting a fetch.
 */
package com.velbevel.devplayer.activities

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.activity.viewModels
import app.listeners.CallbackDispatcher
import app.listeners.ImportActivityBase
import app.listeners.ResultObserver
import app.parental.AppPrefs
import app.recording.ActivityUtils
import app.recording.AppUtils
import app.recording.DialogHelper
import app.recording.LocaleHelper
import tasks.UiRunnable
import com.velbevel.devplayer.viewmodels.ImportViewModel
import com.velbevel.hulktv.R
import views.ViewUtils

class ImportActivity : ImportActivityBase() {

    @JvmField
    val codeZero = "0"
    @JvmField
    val codeOne = "1"
    @JvmField
    val codeTwo = "2"
    @JvmField
    val codeThree = "3"
    @JvmField
    val codeFour = "4"
    @JvmField
    val codeFive = "5"
    @JvmField
    val codeSix = "6"

    /**
     * The viewModels delegate creates the view model lazily on first access and keeps it across
     * configuration changes for this activity.
     */
    val importViewModel by viewModels<ImportViewModel>()

    fun postUiUpdate() {
        runOnUiThread(UiRunnable(this, 1))
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        AppUtils.applyOrientation(resources.configuration.orientation, this@ImportActivity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called before setContentView, so it runs before the layout is inflated.
        ActivityUtils.applyTheme(this)
        setContentView(R.layout.activity_import)



        // Both observers are in place before the stage selection below writes progressMessage or
        // importFinished, and they receive those values once the activity is started.
        importViewModel.importFinished.observe(this, ResultObserver(this, 3))
        importViewModel.progressMessage.observe(this, CallbackDispatcher(this, 2))
        val isLiveTvHide = AppPrefs.prefs?.getBoolean("hideLiveTv", false) ?: false
        findViewById<LinearLayout>(R.id.ll_live)?.let {
            ViewUtils.setHidden(it, isLiveTvHide)
        }

        // When this check fails, no stage is started and importFinished is not set here.
        if (DialogHelper.isValidPackage()) {
            run {
                importViewModel.apply {
                    // Both counters are reset, so after onCreate requestCount is 0 when nothing is
                    // fetched and 1 when a single fetch has started.
                    completedCount = 0
                    requestCount = 0

                    // The check is != true so that a null prefs counts as "not done"; for example,
                    // with no prefs this first stage runs. Only this stage records the current
                    // date.
                    if (AppPrefs.prefs?.getBoolean("movieCategoryApiStatus", false) != true) {
                        AppPrefs.editor?.putString("date", AppUtils.currentDate())
                        AppPrefs.editor?.apply()
                        requestCount++
                        progressMessage.value = vodCategoryStatus
                        fetchCategories("get_vod_categories")

                    } else if (AppPrefs.prefs?.getBoolean("movieDataApiStatus", false) != true) {
                        requestCount++
                        progressMessage.value = vodStreamStatus
                        fetchStreams("get_vod_streams")

                    } else if (AppPrefs.prefs?.getBoolean("seriesCategoryApiStatus", false) != true) {
                        requestCount++
                        progressMessage.value = seriesCategoryStatus
                        fetchCategories("get_series_categories")

                    } else if (AppPrefs.prefs?.getBoolean("seriesDataApiStatus", false) != true) {
                        requestCount++
                        progressMessage.value = seriesStreamStatus
                        fetchSeries()

                    } else {
                        // Example: the four movie and series flags are true, hideLiveTv is false
                        // and liveCategoryApiStatus is false, so live categories are fetched and
                        // return@run skips the live stream check.
                        if (AppPrefs.prefs?.getBoolean("hideLiveTv", false) != true &&
                            AppPrefs.prefs?.getBoolean("liveCategoryApiStatus", false) != true
                        ) {
                            requestCount++
                            progressMessage.value = liveCategoryStatus
                            fetchCategories("get_live_categories")
                            return@run

                        }
                        if (AppPrefs.prefs?.getBoolean("hideLiveTv", false) != true) {
                            if (AppPrefs.prefs?.getBoolean("liveDataApiStatus", false) != true) {
                                requestCount++
                                progressMessage.value = liveStreamStatus
                                fetchStreams("get_live_streams")
                            } else {
                                // Reached only when live TV is shown and both live flags are
                                // already true.
                                importFinished.value = true
                            }

                        } else {
                            importFinished.value = true

                        }

                    }
                }

            }

        }

        findViewById<LinearLayout>(R.id.ll_EPG)?.visibility = View.GONE
    }

    override fun onPause() {
        super.onPause()
        val language = AppPrefs.prefs?.getString("language", "en") ?: "en"
        // A missing language or a null prefs gives "en", which skips the locale call.
        if (language != "en") {
            LocaleHelper.setAppLocale(this)
        }
    }
}
