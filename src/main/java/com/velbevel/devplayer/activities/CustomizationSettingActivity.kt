/*
 * Shows the app customisation screen: twenty checkboxes and three radio groups whose starting
 * state is read from AppPrefs.prefs, with change listeners taken from shared listener objects.
 * onCreate first restores each checkbox from its preference key and then attaches the listeners.
 * It does the same read-then-attach step for the live, series and movie dashboard radio groups.
 * The activity writes nothing to preferences itself, so saving is left to the attached listeners.
 * onResume hides the two ad layouts.
 */
package com.velbevel.devplayer.activities

import android.os.Bundle
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.velbevel.hulktv.R
import app.listeners.ContentViewCheckListener
import app.listeners.CustomizationToggleListener
import app.listeners.FullscreenBaseActivity
import app.listeners.LiveSettingCheckListener
import app.listeners.PreferenceCheckListener
import app.listeners.PreferenceToggleListener
import app.listeners.SettingToggleListener
import app.listeners.SettingsToggleListener
import app.listeners.ViewClickDispatcher
import app.parental.AppPrefs

class CustomizationSettingActivity : FullscreenBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_customization_setting)

        // Top bar
        findViewById<ImageView>(R.id.ivBack)?.setOnClickListener(ViewClickDispatcher(this, 6))
        findViewById<TextView>(R.id.tv_title)?.text = getString(R.string.app_customisation)

        // Pairs each checkbox id with the preference key its initial state is read from. The key
        // here only drives that read; what a change writes depends on the listener attached
        // further down.
        val toggleKeys = listOf(
            R.id.checkbox_live_cat to "live_type",
            R.id.checkbox_movie_cat to "movieType",
            R.id.checkbox_series_cat to "seriesType",
            R.id.checkbox_channel_last_play to "auto_play_live_channel",
            R.id.checkbox_hide_all_live_cat to "hideAllLiveCat",
            R.id.checkbox_hide_all_movie_cat to "hideAllMovieCat",
            R.id.checkbox_hide_all_Series_cat to "hideAllSeriesCat",
            R.id.checkbox_hide_live_tv to "hideLiveTv",
            R.id.checkboxHideUnCategoryLive to "hideUnCategoryLiveEnable",
            R.id.checkboxHideUnCategoryMovies to "hideUnCategoryMovieEnable",
            R.id.checkboxHideUnCategorySeries to "hideUnCategorySeriesEnable",
            R.id.checkboxRecentWatchLive to "hideRecentWatchLive",
            R.id.checkboxRecentWatchMovie to "hideRecentWatchMovie",
            R.id.checkboxRecentWatchSeries to "hideRecentWatchSeries",
            R.id.checkboxFavLive to "hideFavLive",
            R.id.checkboxFavMovie to "hideFavMovie",
            R.id.checkboxFavSeries to "hideFavSeries",
            R.id.checkboxHideLiveName to "isHideLiveName",
            R.id.checkboxHideMovieName to "isHideMovieName",
            R.id.checkboxHideSeriesName to "isHideSeriesName",
        )
        // A checkbox missing from the layout is skipped by the ?.let, and the loop goes on with
        // the next pair.
        toggleKeys.forEach { (id, key) ->
            findViewById<CheckBox>(id)?.let {
                // Only six boxes default to checked when their key has never been stored: the
                // live, movie and series type boxes and the three hide-all-category boxes. The
                // other fourteen default to unchecked. For example, with nothing stored,
                // checkbox_live_cat starts checked while checkboxFavLive starts unchecked.
                val defaultValue = id != R.id.checkbox_channel_last_play &&
                        id != R.id.checkbox_hide_live_tv &&
                        id != R.id.checkboxHideUnCategoryLive &&
                        id != R.id.checkboxHideUnCategoryMovies &&
                        id != R.id.checkboxHideUnCategorySeries &&
                        id != R.id.checkboxRecentWatchLive &&
                        id != R.id.checkboxRecentWatchMovie &&
                        id != R.id.checkboxRecentWatchSeries &&
                        id != R.id.checkboxFavLive &&
                        id != R.id.checkboxFavMovie &&
                        id != R.id.checkboxFavSeries &&
                        id != R.id.checkboxHideLiveName &&
                        id != R.id.checkboxHideMovieName &&
                        id != R.id.checkboxHideSeriesName
                // If AppPrefs.prefs is null, the box takes the same default it would get for a
                // missing key.
                it.isChecked = AppPrefs.prefs?.getBoolean(key, defaultValue) ?: defaultValue
            }
        }
        // Listeners are attached only after every box has been restored. Setting isChecked on a
        // box that already has a listener fires that listener, which would push the restored value
        // straight back through it. Each box's listener comes from one of four objects with no
        // pattern by category, so when changing what a box saves, check its listener here rather
        // than the key list above.
        findViewById<CheckBox>(R.id.checkboxFavLive)?.setOnCheckedChangeListener(
            PreferenceToggleListener.hideFavLiveListener
        )
        findViewById<CheckBox>(R.id.checkboxFavMovie)?.setOnCheckedChangeListener(
            SettingsToggleListener.hideFavMovieEnabled
        )
        findViewById<CheckBox>(R.id.checkboxFavSeries)?.setOnCheckedChangeListener(
            PreferenceToggleListener.hideFavSeriesListener
        )
        findViewById<CheckBox>(R.id.checkboxHideUnCategoryLive)?.setOnCheckedChangeListener(
            SettingToggleListener.hideUncategoryLiveToggle
        )
        findViewById<CheckBox>(R.id.checkboxHideUnCategoryMovies)?.setOnCheckedChangeListener(
            CustomizationToggleListener.hideUnCategoryMovieEnabled
        )
        findViewById<CheckBox>(R.id.checkboxHideUnCategorySeries)?.setOnCheckedChangeListener(
            SettingsToggleListener.hideUnCategorySeriesEnabled
        )
        findViewById<CheckBox>(R.id.checkboxRecentWatchLive)?.setOnCheckedChangeListener(
            PreferenceToggleListener.hideRecentWatchLiveListener
        )
        findViewById<CheckBox>(R.id.checkboxRecentWatchMovie)?.setOnCheckedChangeListener(
            SettingToggleListener.hideRecentWatchMovieToggle
        )
        findViewById<CheckBox>(R.id.checkboxRecentWatchSeries)?.setOnCheckedChangeListener(
            CustomizationToggleListener.hideRecentSeriesEnabled
        )
        findViewById<CheckBox>(R.id.checkbox_live_cat)?.setOnCheckedChangeListener(
            SettingsToggleListener.liveTypeEnabled
        )
        findViewById<CheckBox>(R.id.checkbox_movie_cat)?.setOnCheckedChangeListener(
            SettingToggleListener.movieTypeToggle
        )
        findViewById<CheckBox>(R.id.checkbox_series_cat)?.setOnCheckedChangeListener(
            CustomizationToggleListener.seriesTypeEnabled
        )
        findViewById<CheckBox>(R.id.checkbox_channel_last_play)?.setOnCheckedChangeListener(
            SettingsToggleListener.autoPlayLiveChannelEnabled
        )
        findViewById<CheckBox>(R.id.checkbox_hide_all_live_cat)?.setOnCheckedChangeListener(
            PreferenceToggleListener.hideAllLiveCatListener
        )
        findViewById<CheckBox>(R.id.checkbox_hide_all_movie_cat)?.setOnCheckedChangeListener(
            SettingToggleListener.hideAllMovieCatToggle
        )
        findViewById<CheckBox>(R.id.checkbox_hide_all_Series_cat)?.setOnCheckedChangeListener(
            CustomizationToggleListener.hideAllSeriesCatEnabled
        )
        findViewById<CheckBox>(R.id.checkbox_hide_live_tv)?.setOnCheckedChangeListener(
            SettingsToggleListener.hideLiveTvEnabled
        )
        findViewById<CheckBox>(R.id.checkboxHideLiveName)?.setOnCheckedChangeListener(
            PreferenceToggleListener.isHideLiveNameListener
        )
        findViewById<CheckBox>(R.id.checkboxHideMovieName)?.setOnCheckedChangeListener(
            SettingToggleListener.hideMovieNameToggle
        )
        findViewById<CheckBox>(R.id.checkboxHideSeriesName)?.setOnCheckedChangeListener(
            CustomizationToggleListener.hideSeriesNameEnabled
        )

        // Live dashboard view selection
        val radioGroupLive = findViewById<RadioGroup>(R.id.radioLiveDashboard)
        // A stored 2 selects the vertical button and 3 the only-category button. A stored 1, any
        // other number, or a null prefs object (a when on null falls to else) selects horizontal,
        // so a stored 7 shows horizontal.
        when (AppPrefs.prefs?.getInt("liveDashboardView", 1)) {
            2 -> findViewById<RadioButton>(R.id.radioLiveVertically)
            3 -> findViewById<RadioButton>(R.id.radioLiveOnlyCat)
            else -> findViewById<RadioButton>(R.id.radioLiveHorizontally)
        }?.isChecked = true
        // As with the checkboxes, the group listener is set after the saved button is checked, so
        // restoring the selection does not trigger it.
        radioGroupLive?.setOnCheckedChangeListener(LiveSettingCheckListener.liveCategoryListener)

        // Series dashboard view selection
        val radioGroupSeries = findViewById<RadioGroup>(R.id.radioSeriesDashboard)
        // Same mapping as the live group, read from seriesDashboardContentView.
        when (AppPrefs.prefs?.getInt("seriesDashboardContentView", 1)) {
            2 -> findViewById<RadioButton>(R.id.radioSeriesVertically)
            3 -> findViewById<RadioButton>(R.id.radioSeriesOnlyCat)
            else -> findViewById<RadioButton>(R.id.radioSeriesHorizontally)
        }?.isChecked = true
        radioGroupSeries?.setOnCheckedChangeListener(ContentViewCheckListener.seriesViewListener)

        // Movie dashboard view selection
        val radioGroupMovie = findViewById<RadioGroup>(R.id.radioMovieDashboard)
        // Same mapping again, under movieDashboardContentView. The live group's key has no Content
        // in its name, so the three key names do not follow one pattern.
        when (AppPrefs.prefs?.getInt("movieDashboardContentView", 1)) {
            2 -> findViewById<RadioButton>(R.id.radioMovieVertically)
            3 -> findViewById<RadioButton>(R.id.radioMovieOnlyCat)
            else -> findViewById<RadioButton>(R.id.radioMovieHorizontally)
        }?.isChecked = true
        radioGroupMovie?.setOnCheckedChangeListener(PreferenceCheckListener.movieCategoryListener)
    }

    /**
     * Ad layouts are hidden on each resume, the same step ClearActivity and EPGSettingActivity
     * take.
     */
    override fun onResume() {
        super.onResume()
        hideLayouts(
            findViewById<RelativeLayout>(R.id.rl_ads),
            findViewById<RelativeLayout>(R.id.rl_ads2)
        )
    }
}
