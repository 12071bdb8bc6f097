/*
 * Builds the settings grid. onCreate fills a list of DeviceItem entries, each a fixed name, a
 * localized description and an icon, in display order. It then sets a grid with 5 columns on TV or
 * 4 elsewhere and attaches a SettingBoxAdapter with a SettingsNavigationCallback that takes this
 * activity. The back button goes to a ClickHandler, and onResume hides both ad containers.
 */
package com.velbevel.devplayer.activities

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.listeners.ClickHandler
import app.listeners.FullscreenBaseActivity
import app.listeners.SettingsNavigationCallback
import app.adapters.SettingBoxAdapter
import app.recording.AppUtils
import models.DeviceItem
import com.velbevel.hulktv.R

class NewSettingsActivity : FullscreenBaseActivity() {
    /**
     * Filled in onCreate before the adapter is built; insertion order is the order the adapter
     * receives.
     */
    private val settingItems: ArrayList<DeviceItem> = ArrayList<DeviceItem>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_new_settings)
        (findViewCached(R.id.tv_title) as TextView?)?.text = getString(R.string.settings)
        // Back is handled by ClickHandler with number 10, not by the default back behaviour.
        findViewCached(R.id.ivBack)?.setOnClickListener(ClickHandler(this, 10))
        (findViewCached(R.id.recyclerView) as RecyclerView?)?.layoutManager =
            GridLayoutManager(this, 3)

        // name gets a fixed string that is not translated, while description gets the localized
        // resource text.
        addSettingItem("General Setting", getString(R.string.general_setting), ContextCompat.getDrawable(this@NewSettingsActivity, R.drawable.ic_setting))
        addSettingItem("customization", getString(R.string.app_customisation), ContextCompat.getDrawable(this@NewSettingsActivity, R.drawable.ic_brush))
        addSettingItem("epg_time_shift", getString(R.string.epg_time_shift), ContextCompat.getDrawable(this@NewSettingsActivity, R.drawable.ic_epg_time_shift))
        addSettingItem("stream_format", getString(R.string.stream_format), ContextCompat.getDrawable(this@NewSettingsActivity, R.drawable.ic_stream_format))
        addSettingItem("time_format", getString(R.string.time_format), ContextCompat.getDrawable(this@NewSettingsActivity, R.drawable.ic_time_format))
        addSettingItem("Parental Control", getString(R.string.parental_control), ContextCompat.getDrawable(this@NewSettingsActivity, R.drawable.ic_password))
        addSettingItem("External Player", getString(R.string.external_player), ContextCompat.getDrawable(this@NewSettingsActivity, R.drawable.ic_play_accent))
        addSettingItem("Player Selection", getString(R.string.player_selection), ContextCompat.getDrawable(this@NewSettingsActivity, R.drawable.ic_player_setting))
        addSettingItem("language", getString(R.string.app_language), ContextCompat.getDrawable(this@NewSettingsActivity, R.drawable.ic_language))
        addSettingItem("Speed Test", getString(R.string.speed_test), ContextCompat.getDrawable(this@NewSettingsActivity, R.drawable.ic_motor))
        addSettingItem("Clear Data", getString(R.string.clear_data), ContextCompat.getDrawable(this@NewSettingsActivity, R.drawable.ic_delete_nav))
        addSettingItem("Help and Support", getString(R.string.help_support), ContextCompat.getDrawable(this@NewSettingsActivity, R.drawable.ic_support))
        addSettingItem("Check Update", getString(R.string.check_update), ContextCompat.getDrawable(this@NewSettingsActivity, R.drawable.ic_refresh))
        addSettingItem("About Us", getString(R.string.about_us), ContextCompat.getDrawable(this@NewSettingsActivity, R.drawable.ic_information))
        // After the last item the layout manager set above is replaced. With 15 items, 5 columns
        // on TV give 3 full rows; 4 columns elsewhere give 4 rows (4+4+4+3).
        addSettingItem("BackUp", getString(R.string.back_up), ContextCompat.getDrawable(this@NewSettingsActivity, R.drawable.ic_backup))
        (findViewCached(R.id.recyclerView) as RecyclerView?)?.layoutManager =
            if (AppUtils.isTvDevice(this)) GridLayoutManager(
                this, 5)
            else GridLayoutManager(
                this, 4)
        (findViewCached(R.id.recyclerView) as RecyclerView?)?.adapter =
            SettingBoxAdapter(this, settingItems, SettingsNavigationCallback(this))
    }

    /**
     * icon can be null when getDrawable finds no resource; it is stored as is.
     */
    private fun addSettingItem(
        name: String,
        description: String,
        icon: Drawable?
    ) {
        // The description goes through its setter, while name and icon are assigned as properties.
        val deviceItem = DeviceItem()
        deviceItem.name = name
        deviceItem.setDescription(description)
        deviceItem.icon = icon
        // Appending makes call order the position in the grid.
        settingItems.add(deviceItem)
    }

    override fun onResume() {
        super.onResume()
        // Both ad containers are hidden on every resume; findViewById yields null if an id is
        // absent from the layout.
        hideLayouts(findViewById(R.id.rl_ads), findViewById(R.id.rl_ads2))
    }
}
