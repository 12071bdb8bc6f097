/*
 * Shows the details of one stream. onCreate reads the type, model and category id from the intent,
 * fills in the name and poster, and asks the view model for movie data and stream info. Clicks and
 * view-model data are routed through listener objects, each built with this activity and an
 * integer. updateFavourite sends the flag in isFavorite to the view model together with the
 * stream. loadBackdrop shows one of the URLs in backdropList, picked at random, and when a load
 * fails it drops that URL and tries another.
 */
package com.velbevel.devplayer.activities

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import com.velbevel.devplayer.models.StreamDataModel
import com.velbevel.devplayer.viewmodels.MovieSeriesViewModel
import com.velbevel.hulktv.R
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import java.util.Random
import app.listeners.ActionCallback
import app.listeners.ActivityClickListener
import listeners.ButtonClickHandler
import app.listeners.ClickHandler
import app.listeners.ShowMovieDetailActivityBase
import app.listeners.ObserverAdapter
import app.listeners.ViewClickDispatcher

class ShowMovieDetailActivity : ShowMovieDetailActivityBase() {

    val viewModel by viewModels<MovieSeriesViewModel>()

    /**
     * Taken from the intent's "model" parcelable; stays null when that extra is absent.
     */
    @JvmField
    var streamData: StreamDataModel? = null
    /**
     * Set in onCreate, with "-1" used when the intent has no category id.
     */
    @JvmField
    var categoryId: String? = null
    /**
     * Starts empty and is set in onCreate to the intent's "type" extra, or "movie" when that extra
     * is missing.
     */
    @JvmField
    var contentType: String = ""
    @JvmField
    var isFavorite = false
    /**
     * Shrinks while loadBackdrop removes the entries that fail to load.
     */
    var backdropList = ArrayList<String>()

    /**
     * Sends the current flag together with the stream, which may still be null.
     */
    fun updateFavourite() {
        viewModel.updateFavourite(isFavorite, streamData)
    }

    // Picks a random backdrop; on a failed or empty entry another one is tried
    fun loadBackdrop() {
        try {
            if (backdropList.isNotEmpty()) {
                // nextInt returns a value from 0 to size minus one, so with three entries the
                // index is 0, 1 or 2.
                val index = Random().nextInt(backdropList.size)
                val backdrop = backdropList.get(index)
                if (backdrop.isNotEmpty()) {
                    // Picasso reports the result later through this callback, so the retry in
                    // onError does not run inside this call.
                    Picasso.get().load(backdrop).into(findViewById<ImageView>(R.id.ivBackdrop), object : Callback {
                        override fun onError(e: Exception) {
                            // The view stays hidden during the next attempt and becomes visible
                            // again only when a later load succeeds.
                            findViewById<ImageView>(R.id.ivBackdrop)?.visibility = View.GONE
                            // The failed entry is dropped, so the retries end when none is
                            // left.
                            backdropList.remove(backdrop)
                            loadBackdrop()
                        }

                        override fun onSuccess() {
                            findViewById<ImageView>(R.id.ivBackdrop)?.visibility = View.VISIBLE
                        }
                    })
                } else {
                    loadBackdrop()
                }
            }
        } catch (e: Exception) {
            // Any exception thrown while picking or requesting the image is printed, and the
            // backdrop view is left as it is.
            e.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_show_movie_detail)

        findViewById<TextView>(R.id.tv_title)?.apply { text = getString(R.string.info) }
        // The description block starts hidden when the screen is created.
        findViewById<LinearLayout>(R.id.ll_description)?.apply { visibility = android.view.View.GONE }

        // Event listeners
        findViewById<ImageView>(R.id.ivBack)?.setOnClickListener(ButtonClickHandler(this, 0))
        findViewById<Button>(R.id.btnPlay)?.setOnClickListener(ClickHandler(this, 15))
        findViewById<Button>(R.id.btnTrailer)?.setOnClickListener(ViewClickDispatcher(this, 15))
        findViewById<ImageView>(R.id.ivFavouriteHeart)?.setOnClickListener(ActivityClickListener(this, 9))
        findViewById<Button>(R.id.btnAddToFav)?.setOnClickListener(ButtonClickHandler(this, 1))

        // Data observation
        viewModel.streamData.observe(this, ActionCallback(this, 4))
        viewModel.loaded.observe(this, ObserverAdapter(this, 7))

        // Bundle parsing
        contentType = intent?.extras?.getString("type") ?: "movie"
        streamData = intent.extras?.getParcelable<StreamDataModel>("model")
        categoryId = intent?.getStringExtra("category_id") ?: "-1"

        // Everything in this block needs the model; when streamData is null,
        // MissingModelHandler.handle() runs instead.
        streamData?.let {
            findViewById<TextView>(R.id.tvName)?.apply { text = it.name }
            val posterUrl = it.posterUrl
            try {
                if (!posterUrl.isNullOrEmpty()) {
                    // The no_poster drawable serves as both the placeholder and the error image;
                    // if it cannot be loaded, the poster is requested without either.
                    ContextCompat.getDrawable(this, R.drawable.no_poster)?.let { placeholder ->
                        Picasso.get().load(posterUrl).placeholder(placeholder).error(placeholder)
                            .into(findViewById<ImageView>(R.id.tvPoster))
                    } ?: Picasso.get().load(posterUrl).into(findViewById<ImageView>(R.id.tvPoster))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Both view-model requests are made only when a model came with the intent.
            viewModel.getMovieData(streamData)
            viewModel.getStreamInfo(it)
        } ?: MissingModelHandler.handle()
    }
}
