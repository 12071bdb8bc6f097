/*
 * Builds the settings screen. onCreate themes and inflates the layout, then reads each stored
 * value from AppPrefs.prefs and puts it into the matching check box, radio button, spinner or text
 * field. Only after that does it attach a change listener, taken from static members of several
 * listener classes, which handles later edits. Every read has a hard-coded fallback, so a null
 * prefs object or a missing key still gives a filled screen. Apart from focusScale, the class
 * keeps no state of its own. Two stored values also decide layout: the external-EPG check and the
 * hideLiveTv flag control which sections are shown.
 */
package com.velbevel.devplayer.activities

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import app.recording.ActivityUtils
import app.recording.AppUtils
import app.recording.ButtonFocusListener
import app.recording.RadioFocusListener

import com.velbevel.hulktv.R

import app.listeners.ClickHandler
import app.listeners.ClickListenerAdapter
import app.listeners.ContentViewCheckListener
import app.listeners.CustomizationToggleListener
import app.listeners.DashboardListeners
import app.listeners.EpgShiftSelectListener
import app.listeners.FullscreenBaseActivity
import app.listeners.LiveSettingCheckListener
import app.listeners.PreferenceCheckListener
import app.listeners.PreferenceToggleListener
import app.listeners.SettingToggleListener
import app.listeners.SettingsToggleListener
import app.listeners.ViewClickDispatcher

import app.parental.AppPrefs

class SettingActivity : FullscreenBaseActivity() {

    /**
     * Scale factor given to each RadioFocusListener built in onCreate. It is a Float passed by
     * value when each listener is created, so changing it after onCreate has run does not affect
     * listeners that already exist.
     */
    var focusScale = 1.05f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // applyTheme runs before setContentView, so whatever it applies to the activity is in
        // place before the layout is inflated.
        ActivityUtils.applyTheme(this)
        setContentView(R.layout.activity_setting)
        // The title is set in code from R.string.settings, which replaces whatever text the layout
        // gives tv_title.
        findViewById<TextView>(R.id.tv_title)?.text = getString(R.string.settings)

        // The user-agent row and the three category check boxes are hidden here, but the code
        // below still fills them from prefs and attaches their listeners.
        findViewById<ConstraintLayout>(R.id.constraintLayoutUserAgent)?.visibility = View.GONE
        findViewById<CheckBox>(R.id.checkbox_live_cat)?.visibility = View.GONE
        findViewById<CheckBox>(R.id.checkbox_movie_cat)?.visibility = View.GONE
        findViewById<CheckBox>(R.id.checkbox_series_cat)?.visibility = View.GONE

        // Falls back to "Demo Player" in two cases: when prefs is null (through the elvis
        // operator) and when the key is absent (through getString's default).
        findViewById<EditText>(R.id.editTextUserAgent)?.setText(AppPrefs.prefs?.getString("userAgent", "Demo Player") ?: "Demo Player")
        findViewById<Button>(R.id.buttonUserAgentSave)?.setOnClickListener(ClickHandler(this, 13))

        // The spinner's entries come from the epg_time_shift_array resource, so the stored index
        // is only meaningful against that array's order.
        val adapter = ArrayAdapter(
            this,
            android.R.layout.simple_spinner_item,
            resources.getStringArray(R.array.epg_time_shift_array)
        )
        // The closed spinner uses simple_spinner_item and the open list uses simple_list_item_1.
        adapter.setDropDownViewResource(android.R.layout.simple_list_item_1)
        // The adapter must be in place before setSelection below, because the restored position
        // indexes into this adapter's entries.
        findViewById<Spinner>(R.id.spinner).adapter = adapter

        findViewById<Spinner>(R.id.spinner)?.setSelection(
            AppUtils.shiftIndex(AppPrefs.prefs?.getString("epg_time_shift", "0") ?: "0")
        )
        findViewById<Spinner>(R.id.spinner).setOnItemSelectedListener(EpgShiftSelectListener(this))

        // Only the exact string "HH:mm" checks radio_24. The default "hh:mm a", or any other
        // stored value, checks radio_12.
        if ((AppPrefs.prefs?.getString("time_format", "hh:mm a") ?: "hh:mm a") == "HH:mm")
            findViewById<RadioButton>(R.id.radio_24)?.isChecked = true
        else findViewById<RadioButton>(R.id.radio_12)?.isChecked = true
        // The group listener is attached after one radio has been checked, so restoring the stored
        // format does not reach it. The same restore-then-attach order is kept for every radio
        // group further down.
        findViewById<RadioGroup>(R.id.radioGroupTimeFormat)?.setOnCheckedChangeListener(
            DashboardListeners.timeFormatListener
        )


        findViewById<CheckBox>(R.id.checkbox_live_cat)?.isChecked = AppPrefs.prefs?.getBoolean("live_type", true) ?: true
        findViewById<CheckBox>(R.id.checkbox_movie_cat)?.isChecked = AppPrefs.prefs?.getBoolean("movieType", true) ?: true
        findViewById<CheckBox>(R.id.checkbox_series_cat)?.isChecked = AppPrefs.prefs?.getBoolean("seriesType", true) ?: true
        findViewById<CheckBox>(R.id.checkbox_channel_last_play)?.isChecked = AppPrefs.prefs?.getBoolean("auto_play_live_channel", false) ?: false
        // The three hide-all category flags default to true, unlike most of the other hide flags
        // here, which default to false.
        findViewById<CheckBox>(R.id.checkbox_hide_all_live_cat)?.isChecked = AppPrefs.prefs?.getBoolean("hideAllLiveCat", true) ?: true
        findViewById<CheckBox>(R.id.checkbox_hide_all_movie_cat)?.isChecked = AppPrefs.prefs?.getBoolean("hideAllMovieCat", true) ?: true
        findViewById<CheckBox>(R.id.checkbox_hide_all_Series_cat)?.isChecked = AppPrefs.prefs?.getBoolean("hideAllSeriesCat", true) ?: true
        findViewById<CheckBox>(R.id.checkbox_hide_live_tv)?.isChecked = AppPrefs.prefs?.getBoolean("hideLiveTv", false) ?: false
        findViewById<CheckBox>(R.id.checkboxHideUnCategoryLive)?.isChecked = AppPrefs.prefs?.getBoolean("hideUnCategoryLiveEnable", false) ?: false
        findViewById<CheckBox>(R.id.checkboxHideUnCategoryMovies)?.isChecked = AppPrefs.prefs?.getBoolean("hideUnCategoryMovieEnable", false) ?: false
        findViewById<CheckBox>(R.id.checkboxHideUnCategorySeries)?.isChecked = AppPrefs.prefs?.getBoolean("hideUnCategorySeriesEnable", false) ?: false
        findViewById<CheckBox>(R.id.checkboxRecentWatchLive)?.isChecked = AppPrefs.prefs?.getBoolean("hideRecentWatchLive", false) ?: false
        findViewById<CheckBox>(R.id.checkboxRecentWatchMovie)?.isChecked = AppPrefs.prefs?.getBoolean("hideRecentWatchMovie", false) ?: false
        findViewById<CheckBox>(R.id.checkboxRecentWatchSeries)?.isChecked = AppPrefs.prefs?.getBoolean("hideRecentWatchSeries", false) ?: false
        findViewById<CheckBox>(R.id.checkboxFavLive)?.isChecked = AppPrefs.prefs?.getBoolean("hideFavLive", false) ?: false
        findViewById<CheckBox>(R.id.checkboxFavMovie)?.isChecked = AppPrefs.prefs?.getBoolean("hideFavMovie", false) ?: false
        findViewById<CheckBox>(R.id.checkboxFavSeries)?.isChecked = AppPrefs.prefs?.getBoolean("hideFavSeries", false) ?: false
        findViewById<CheckBox>(R.id.checkboxHideLiveName)?.isChecked = AppPrefs.prefs?.getBoolean("isHideLiveName", false) ?: false
        findViewById<CheckBox>(R.id.checkboxHideMovieName)?.isChecked = AppPrefs.prefs?.getBoolean("isHideMovieName", false) ?: false
        findViewById<CheckBox>(R.id.checkboxHideSeriesName)?.isChecked = AppPrefs.prefs?.getBoolean("isHideSeriesName", false) ?: false


        // Every listener in this block is attached only after the lines above have restored the
        // checked states. Setting isChecked on a box that already has a listener would fire it and
        // write the restored value back to prefs, so keep restore-then-attach in this order.
        findViewById<CheckBox>(R.id.checkboxFavLive)?.setOnCheckedChangeListener(
            SettingToggleListener.hideFavLiveToggle
        )
        // Each box here is paired with a listener from one of four listener classes. The class
        // used for a box is not tied to whether it concerns live, movie or series content, so look
        // up each pairing individually.
        findViewById<CheckBox>(R.id.checkboxFavMovie)?.setOnCheckedChangeListener(
            PreferenceToggleListener.hideFavMovieListener
        )
        findViewById<CheckBox>(R.id.checkboxFavSeries)?.setOnCheckedChangeListener(
            SettingToggleListener.hideFavSeriesToggle
        )
        findViewById<CheckBox>(R.id.checkboxHideUnCategoryLive)?.setOnCheckedChangeListener(
            CustomizationToggleListener.hideUnCategoryLiveEnabled
        )
        findViewById<CheckBox>(R.id.checkboxHideUnCategoryMovies)?.setOnCheckedChangeListener(
            SettingsToggleListener.hideUnCategoryMovieEnabled
        )
        findViewById<CheckBox>(R.id.checkboxHideUnCategorySeries)?.setOnCheckedChangeListener(
            PreferenceToggleListener.hideUnCategorySeriesListener
        )
        findViewById<CheckBox>(R.id.checkboxRecentWatchLive)?.setOnCheckedChangeListener(
            SettingToggleListener.hideRecentWatchLiveToggle
        )
        findViewById<CheckBox>(R.id.checkboxRecentWatchMovie)?.setOnCheckedChangeListener(
            CustomizationToggleListener.hideRecentMovieEnabled
        )
        findViewById<CheckBox>(R.id.checkboxRecentWatchSeries)?.setOnCheckedChangeListener(
            SettingsToggleListener.hideRecentSeriesEnabled
        )
        findViewById<CheckBox>(R.id.checkbox_live_cat)?.setOnCheckedChangeListener(
            PreferenceToggleListener.liveTypeListener
        )
        findViewById<CheckBox>(R.id.checkbox_movie_cat)?.setOnCheckedChangeListener(
            CustomizationToggleListener.movieTypeEnabled
        )
        findViewById<CheckBox>(R.id.checkbox_series_cat)?.setOnCheckedChangeListener(
            SettingsToggleListener.seriesTypeEnabled
        )
        findViewById<CheckBox>(R.id.checkbox_channel_last_play)?.setOnCheckedChangeListener(
            PreferenceToggleListener.autoPlayLiveChannelListener
        )
        findViewById<CheckBox>(R.id.checkbox_hide_all_live_cat)?.setOnCheckedChangeListener(
            SettingToggleListener.hideAllLiveCatToggle
        )
        findViewById<CheckBox>(R.id.checkbox_hide_all_movie_cat)?.setOnCheckedChangeListener(
            CustomizationToggleListener.hideAllMovieCatEnabled
        )
        findViewById<CheckBox>(R.id.checkbox_hide_all_Series_cat)?.setOnCheckedChangeListener(
            SettingsToggleListener.hideAllSeriesCatEnabled
        )
        findViewById<CheckBox>(R.id.checkbox_hide_live_tv)?.setOnCheckedChangeListener(
            PreferenceToggleListener.hideLiveTvListener
        )
        findViewById<CheckBox>(R.id.checkboxHideLiveName)?.setOnCheckedChangeListener(
            SettingToggleListener.hideLiveNameToggle
        )
        findViewById<CheckBox>(R.id.checkboxHideMovieName)?.setOnCheckedChangeListener(
            CustomizationToggleListener.hideMovieNameEnabled
        )
        findViewById<CheckBox>(R.id.checkboxHideSeriesName)?.setOnCheckedChangeListener(
            SettingsToggleListener.isHideSeriesNameEnabled
        )

        // Hide-counts follows the same restore-then-attach pattern, with its default of false.
        findViewById<CheckBox>(R.id.checkboxHideCounts)?.isChecked = AppPrefs.prefs?.getBoolean("hideItemCounts", false) ?: false
        findViewById<CheckBox>(R.id.checkboxHideCounts)?.setOnCheckedChangeListener(
            CustomizationToggleListener.hideItemCountsEnabled
        )


        // The back arrow's click is handled by a ViewClickDispatcher built with this activity and
        // the code 14.
        findViewById<ImageView>(R.id.ivBack)?.setOnClickListener(ViewClickDispatcher(this, 14))


        //Live Stream Cast
        findViewById<RadioButton>(R.id.radio_default_cast)?.onFocusChangeListener = RadioFocusListener(
            findViewById(R.id.radio_default_cast), focusScale
        )
        // Every radio button in the four groups below gets its own RadioFocusListener, built with
        // that same button and the current focusScale.
        findViewById<RadioButton>(R.id.radio_cast_ts)?.onFocusChangeListener = RadioFocusListener(
            findViewById(R.id.radio_cast_ts), focusScale
        )
        findViewById<RadioButton>(R.id.radio_cast_m3u8)?.onFocusChangeListener = RadioFocusListener(
            findViewById(R.id.radio_cast_m3u8), focusScale
        )
        //Live Stream Format
        findViewById<RadioButton>(R.id.radio_default_stream)?.onFocusChangeListener = RadioFocusListener(
            findViewById(R.id.radio_default_stream), focusScale
        )
        findViewById<RadioButton>(R.id.radio_ts)?.onFocusChangeListener = RadioFocusListener(
            findViewById(R.id.radio_ts), focusScale
        )
        findViewById<RadioButton>(R.id.radio_m3u8)?.onFocusChangeListener = RadioFocusListener(
            findViewById(R.id.radio_m3u8), focusScale
        )
        //Format
        findViewById<RadioButton>(R.id.radio_12)?.onFocusChangeListener = RadioFocusListener(
            findViewById(R.id.radio_12), focusScale
        )
        findViewById<RadioButton>(R.id.radio_24)?.onFocusChangeListener = RadioFocusListener(
            findViewById(R.id.radio_24), focusScale
        )
        //Decoder
        findViewById<RadioButton>(R.id.radio_hardware_decode)?.onFocusChangeListener = RadioFocusListener(
            findViewById(R.id.radio_hardware_decode), focusScale
        )
        findViewById<RadioButton>(R.id.radio_software_decoder)?.onFocusChangeListener = RadioFocusListener(
            findViewById(R.id.radio_software_decoder), focusScale
        )

        findViewById<Button>(R.id.buttonUserAgentSave)?.onFocusChangeListener = ButtonFocusListener(
            findViewById<Button>(R.id.buttonUserAgentSave), this
        )

        // All seven player and app flags in this block default to true when prefs is null or the
        // key is missing.
        findViewById<CheckBox>(R.id.checkbox_openSL)?.isChecked = AppPrefs.prefs?.getBoolean("OpenSLES", true) ?: true
        findViewById<CheckBox>(R.id.checkbox_openGL)?.isChecked = AppPrefs.prefs?.getBoolean("openGLPixelFormat", true) ?: true
        findViewById<CheckBox>(R.id.checkbox_subtitle)?.isChecked = AppPrefs.prefs?.getBoolean("subTitleEnable", true) ?: true
        findViewById<CheckBox>(R.id.checkbox_auto_boot)?.isChecked = AppPrefs.prefs?.getBoolean("autoBootEnable", true) ?: true
        findViewById<CheckBox>(R.id.checkbox_auto_play)?.isChecked = AppPrefs.prefs?.getBoolean("auto_play", true) ?: true
        findViewById<CheckBox>(R.id.checkbox_parental)?.isChecked = AppPrefs.prefs?.getBoolean("hideParentalLockedCat", true) ?: true
        findViewById<CheckBox>(R.id.checkbox_auto_update)?.isChecked = AppPrefs.prefs?.getBoolean("autoDataUpdateEnable", true) ?: true

        // The listeners for these seven boxes are attached only after all seven boxes have been
        // restored above.
        findViewById<CheckBox>(R.id.checkbox_openSL)?.setOnCheckedChangeListener(
            SettingToggleListener.openSlesToggle
        )
        findViewById<CheckBox>(R.id.checkbox_openGL)?.setOnCheckedChangeListener(
            CustomizationToggleListener.openGlPixelFormatEnabled
        )
        findViewById<CheckBox>(R.id.checkbox_subtitle)?.setOnCheckedChangeListener(
            SettingsToggleListener.subTitleEnabled
        )
        findViewById<CheckBox>(R.id.checkbox_auto_boot)?.setOnCheckedChangeListener(
            PreferenceToggleListener.autoBootEnableListener
        )
        findViewById<CheckBox>(R.id.checkbox_auto_play)?.setOnCheckedChangeListener(
            SettingToggleListener.autoPlayToggle
        )
        findViewById<CheckBox>(R.id.checkbox_parental)?.setOnCheckedChangeListener(
            CustomizationToggleListener.hideParentalLockedCatEnabled
        )
        findViewById<CheckBox>(R.id.checkbox_auto_update)?.setOnCheckedChangeListener(
            SettingsToggleListener.autoDataUpdateEnabled
        )

        // Passes the rl_ads container from this layout to loadAds once all settings views have
        // been wired.
        loadAds(findViewById<RelativeLayout>(R.id.rl_ads))

        /*********|||||||||||||||| EPG SECTION ||||||||||||||||||*********/

        this.findViewById<RadioButton>(R.id.radio_internal)
            .text = getString(R.string.epg) + " " + getString(R.string.internal)
        // Each EPG radio label is built by joining the epg string and the internal or external
        // string with a single space.
        this.findViewById<RadioButton>(R.id.radio_external)
            .text = getString(R.string.epg) + " " + getString(R.string.external)
        // external_epg defaults to true, so a fresh install shows radio_external checked. Both
        // radios are set explicitly in each branch rather than relying on the group to clear the
        // other one.
        if (AppPrefs.prefs?.getBoolean("external_epg", true) ?: true) {
            findViewById<RadioButton>(R.id.radio_internal)?.isChecked = false
            findViewById<RadioButton>(R.id.radio_external)?.isChecked = true
        } else {
            findViewById<RadioButton>(R.id.radio_internal)?.isChecked = true
            findViewById<RadioButton>(R.id.radio_external)?.isChecked = false
        }
        // The EPG source group gets its listener only after the stored choice has been applied.
        findViewById<RadioGroup>(R.id.radioGroupEPG)?.setOnCheckedChangeListener(
            LiveSettingCheckListener.liveEpgListener
        )

        findViewById<CheckBox>(R.id.checkboxEpgEnableHide)?.isChecked = AppPrefs.prefs?.getBoolean("hideEpg", false) ?: false
        findViewById<CheckBox>(R.id.checkboxEpgEnableHide)?.setOnCheckedChangeListener(
            SettingsToggleListener.hideEpgEnabled
        )

        // Unlike hideEpg just above, hideEpgProgressbar defaults to true.
        findViewById<CheckBox>(R.id.checkboxEpgProgressBar)?.isChecked = AppPrefs.prefs?.getBoolean("hideEpgProgressbar", true) ?: true
        findViewById<CheckBox>(R.id.checkboxEpgProgressBar)?.setOnCheckedChangeListener(
            PreferenceToggleListener.hideEpgProgressbarListener
        )

        findViewById<EditText>(R.id.editTextEpgUrl)?.setText(AppPrefs.prefs?.getString("epg_url", "") ?: "")
        findViewById<Button>(R.id.buttonSaveEPG)?.onFocusChangeListener = ButtonFocusListener(
            findViewById<Button>(R.id.buttonSaveEPG), this
        )

        if (AppUtils.isExternalEpg()) {
            findViewById<Button>(R.id.buttonSaveEPG)?.setOnClickListener(ClickListenerAdapter(this, 14))
            findViewById<TextView>(R.id.textEpgUrl)?.visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.llEPGUrl)?.visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.textEpgUrl)?.visibility = View.GONE
            findViewById<LinearLayout>(R.id.llEPGUrl)?.visibility = View.GONE
        }

        // Resume/start-over defaults to false and is restored before its listener is attached.
        findViewById<CheckBox>(R.id.checkboxResumeStartOver)?.isChecked = AppPrefs.prefs?.getBoolean("resumeEnable", false) ?: false
        findViewById<CheckBox>(R.id.checkboxResumeStartOver)?.setOnCheckedChangeListener(
            SettingsToggleListener.resumeEnabled
        )

        // The cast format defaults to ".m3u8". For example, a stored ".ts" checks radio_cast_ts,
        // the default checks radio_cast_m3u8, and any other string, including "", checks
        // radio_default_cast.
        val castLiveFormat = AppPrefs.prefs?.getString("cast_live_format", ".m3u8") ?: ".m3u8"
        if (castLiveFormat == ".ts")
            findViewById<RadioButton>(R.id.radio_cast_ts)?.isChecked = true
        else if (castLiveFormat == ".m3u8")
            findViewById<RadioButton>(R.id.radio_cast_m3u8)?.isChecked = true
        else findViewById<RadioButton>(R.id.radio_default_cast)?.isChecked = true
        findViewById<RadioGroup>(R.id.radioCastGroup)?.setOnCheckedChangeListener(
            ContentViewCheckListener.castFormatListener
        )

        // Cast redirection defaults to false and follows the same restore-then-attach order.
        findViewById<CheckBox>(R.id.checkboxCastRedirection)?.isChecked = AppPrefs.prefs?.getBoolean("isRedirectionCastEnable", false) ?: false
        findViewById<CheckBox>(R.id.checkboxCastRedirection)?.setOnCheckedChangeListener(
            PreferenceToggleListener.isRedirectionCastEnableListener
        )

        // Unlike the cast format, live_format defaults to "". The default therefore lands in the
        // else branch and checks radio_default_stream; only ".ts" or ".m3u8" select a specific
        // format.
        val liveFormat = AppPrefs.prefs?.getString("live_format", "") ?: ""
        if (liveFormat == ".ts")
            findViewById<RadioButton>(R.id.radio_ts)?.isChecked = true
        else if (liveFormat == ".m3u8")
            findViewById<RadioButton>(R.id.radio_m3u8)?.isChecked = true
        else findViewById<RadioButton>(R.id.radio_default_stream)?.isChecked = true
        findViewById<RadioGroup>(R.id.radioGroupStreamFormat)?.setOnCheckedChangeListener(
            LiveSettingCheckListener.liveFormatListener
        )

        // decoder is a boolean. The default true checks radio_hardware_decode and false checks
        // radio_software_decoder.
        if (AppPrefs.prefs?.getBoolean("decoder", true) ?: true)
            findViewById<RadioButton>(R.id.radio_hardware_decode)?.isChecked = true
        else findViewById<RadioButton>(R.id.radio_software_decoder)?.isChecked = true
        findViewById<RadioGroup>(R.id.radioGroupDecoder)?.setOnCheckedChangeListener(
            LiveSettingCheckListener.liveDecoderListener
        )



        // The default is 1. A stored 2 checks vertical and 3 checks only-categories; 1, or any
        // value other than 2 or 3, such as 0 or 7, falls through to horizontal.
        when (AppPrefs.prefs?.getInt("liveDashboardView", 1) ?: 1) {
            2 -> findViewById<RadioButton>(R.id.radioLiveVertically)?.isChecked = true

            3 -> findViewById<RadioButton>(R.id.radioLiveOnlyCat)?.isChecked = true

            else -> findViewById<RadioButton>(R.id.radioLiveHorizontally)?.isChecked = true
        }

        findViewById<RadioGroup>(R.id.radioLiveDashboard)?.setOnCheckedChangeListener(
            DashboardListeners.liveDashboardListener
        )

        // When hideLiveTv is true, the stream-format, Chromecast-format and EPG sections are
        // hidden, although their controls were already restored above. When it is false nothing is
        // changed here, so those sections keep the layout's own visibility.
        if (AppPrefs.prefs?.getBoolean("hideLiveTv", false) ?: false) {
            findViewById<LinearLayout>(R.id.llStreamFormat)?.visibility = View.GONE
            findViewById<LinearLayout>(R.id.llChromeCastStreamFormat)?.visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.epgLayout)?.visibility = View.GONE
        }

        // The series view uses the same mapping as the live one: 2 is vertical, 3 is
        // only-categories, and anything else, including the default 1, is horizontal.
        when (AppPrefs.prefs?.getInt("seriesDashboardContentView", 1) ?: 1) {
            2 -> findViewById<RadioButton>(R.id.radioSeriesVertically)?.isChecked = true
            3 -> findViewById<RadioButton>(R.id.radioSeriesOnlyCat)?.isChecked = true
            else -> findViewById<RadioButton>(R.id.radioSeriesHorizontally)?.isChecked = true
        }

        // The series dashboard group takes its listener from PreferenceCheckListener, while the
        // live and movie groups use DashboardListeners.
        findViewById<RadioGroup>(R.id.radioSeriesDashboard)?.setOnCheckedChangeListener(
            PreferenceCheckListener.seriesListener
        )

        // The movie view follows the same three-way mapping, reading movieDashboardContentView
        // with a default of 1.
        when (AppPrefs.prefs?.getInt("movieDashboardContentView", 1) ?: 1) {
            2 -> findViewById<RadioButton>(R.id.radioMovieVertically)?.isChecked = true
            3 -> findViewById<RadioButton>(R.id.radioMovieOnlyCat)?.isChecked = true
            else -> findViewById<RadioButton>(R.id.radioMovieHorizontally)?.isChecked = true
        }

        findViewById<RadioGroup>(R.id.radioMovieDashboard)?.setOnCheckedChangeListener(
            DashboardListeners.movieDashboardListener
        )
    }
}
