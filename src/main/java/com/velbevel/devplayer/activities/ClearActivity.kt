/*
 * Builds a screen with six rows: a watch-history row and a favourites row for each of movie,
 * series and live content. The rows are shown in a vertical list through DeleteAdapter. The
 * activity passes itself to the adapter as the DeleteListener, so picking a row calls
 * onItemDelete, which asks for confirmation and hands the row to ClearDataCallback for the
 * clearing. All setup happens in onCreate, and onResume only hides the two ad layouts.
 */
package com.velbevel.devplayer.activities

import app.adapters.DeleteAdapter
import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.velbevel.devplayer.viewmodels.StreamCatViewModel
import com.velbevel.hulktv.R
import interfaces.DeleteListener
import app.listeners.ClearDataCallback
import app.listeners.ClearActivityBase
import app.listeners.ClearMenuHelper
import app.listeners.ClickHandler
import app.listeners.LayoutUtils
import models.DeviceItem
import app.recording.ActivityUtils
import app.recording.DialogHelper

class ClearActivity : ClearActivityBase(), DeleteListener {

    val viewModel = viewModels<StreamCatViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityUtils.setupActivity(this)
        setContentView(R.layout.activity_clear)

        findViewById<TextView>(R.id.tv_title)?.text = getString(R.string.delete)
        findViewById<ImageView>(R.id.ivBack)?.setOnClickListener(ClickHandler(this, 6))
        findViewById<TextView>(R.id.textDeleteFav)?.text =
            "${getString(R.string.delete)} ${getString(R.string.favorites)}"

        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)?.apply {
            LayoutUtils.setupLayoutManager(
                RecyclerView.VERTICAL,
                false,
                this
            )
        }

        // One entry per history/favourite list that can be cleared
        val items = ArrayList<DeviceItem>()
        // Row ids run from DEFAULT_INT+1 to DEFAULT_INT+6, which is 1 to 6 while the constant is
        // 0. The watch row and favourites row of one kind share the same type string and differ
        // only by id and title.
        ClearMenuHelper.addItem(this, R.string.delete_movie_watch, "getString(R.string.delete_movie_watch)", DEFAULT_INT+1, "movie", items)
        ClearMenuHelper.addItem(this, R.string.delete_series_watch, "getString(R.string.delete_series_watch)", DEFAULT_INT+2, "series", items)
        ClearMenuHelper.addItem(this, R.string.delete_live_watch, "getString(R.string.delete_live_watch)", DEFAULT_INT+3, "live", items)
        ClearMenuHelper.addItem(this, R.string.delete_movie_fav, "getString(R.string.delete_movie_fav)", DEFAULT_INT+4, "movie", items)
        ClearMenuHelper.addItem(this, R.string.delete_series_fav, "getString(R.string.delete_series_fav)", DEFAULT_INT+5, "series", items)
        ClearMenuHelper.addItem(this, R.string.delete_live_fav, "getString(R.string.delete_live_fav)", DEFAULT_INT+6, "live", items)

        val adapter = DeleteAdapter(this, items, this)
        recyclerView?.adapter = adapter
    }

    /**
     * The hiding is redone on each resume rather than once in onCreate, so it applies every time
     * the screen comes back to the foreground.
     */
    override fun onResume() {
        super.onResume()
        hideLayouts(
            findViewById<RelativeLayout>(R.id.rl_ads),
            findViewById<RelativeLayout>(R.id.rl_ads2)
        )
    }

    /**
     * Nothing is deleted here. The item reaches ClearDataCallback only through the confirmation
     * dialog, which is given an empty title string and null.
     */
    override fun onItemDelete(item: DeviceItem) {
        DialogHelper.showConfirmationDialog(
            this,
            "",
            null,
            ClearDataCallback(item, this)
        )
    }

    fun buildItem(id: Int, title: String, type: String) = DeviceItem().apply {
        this.id = id
        this.title = title
        this.setType(type)
        // The row's content type is the key its clearing deletes by (ClearDataCallback).
        this.streamId = type
    }

    companion object {
        const val DEFAULT_INT = 0
    }
}
