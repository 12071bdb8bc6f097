/*
 * Fills a detail screen from a StreamDataModel passed in the "model" intent extra, along with the
 * "type" and "category_id" extras. In onCreate it wires the click listeners, copies the model's
 * fields into the views (hiding rows or buttons where data is missing), loads the poster and a
 * random backdrop with Picasso, and then starts the view model's loadStreamData. loadDetails later
 * starts fetchDetails with the current isFavourite flag and model. The episodes and seasonNumber
 * properties read back what the view model has loaded. Everything that touches the model runs only
 * when the extra is present.
 */
package com.velbevel.devplayer.activities

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import com.velbevel.devplayer.models.EpisodeSeasonModel
import com.velbevel.devplayer.models.StreamDataModel
import com.velbevel.devplayer.viewmodels.MovieSeriesViewModel
import com.velbevel.hulktv.R
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import java.util.Random
import kotlinx.android.synthetic.main.activity_show_movie_detail.*
import kotlinx.coroutines.launch
import app.listeners.NoOpClickListener
import app.listeners.ObserverAdapter
import app.listeners.SeriesDescriptionReadMoreSpan
import app.listeners.SeriesDetailClickDispatcher
import app.listeners.SeriesDetailClickListener
import app.listeners.SeriesDetailPlayClickListener
import app.listeners.ShowSeriesDetailActivityBase
import app.recording.AppUtils
import views.ViewUtils

class ShowSeriesDetailActivity : ShowSeriesDetailActivityBase() {


    @JvmField
    var isFavourite = false
    @JvmField
    var streamModel: StreamDataModel? = null
    var categoryId: String? = null
    var contentType = ""

    /**
     * Replaced wholesale from the model's comma-separated backdropUrls. URLs that fail to load are
     * removed from it.
     */
    var backdropList: ArrayList<String> = arrayListOf()

    val viewModel by viewModels<MovieSeriesViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_show_movie_detail)


        // The observer follows this activity's lifecycle, so it stops receiving updates once the
        // activity is destroyed.
        viewModel.loaded.observe(this, ObserverAdapter(this, 8))

        tv_title?.text = getString(R.string.info)

        // At first the play and season buttons are hidden and only the episode button shows.
        btnPlay?.visibility = View.GONE
        btnSeason?.visibility = View.GONE
        btnEpisode?.visibility = View.VISIBLE
        ll_description?.visibility = View.GONE

        // Three listener classes are each shared by two views: one instance gets DEFAULT_INDEX (0)
        // and the other gets 1, and that index is all that tells them apart.
        ivBack?.setOnClickListener(SeriesDetailClickListener(this, DEFAULT_INDEX))
        btnPlay?.setOnClickListener(SeriesDetailPlayClickListener(this, DEFAULT_INDEX))
        btnTrailer?.setOnClickListener(SeriesDetailClickDispatcher(this, DEFAULT_INDEX))
        btnSeason?.setOnClickListener(NoOpClickListener.instance)
        btnEpisode?.setOnClickListener(SeriesDetailClickListener(this, 1))
        ivFavouriteHeart?.setOnClickListener(SeriesDetailPlayClickListener(this, 1))
        btnAddToFav?.setOnClickListener(SeriesDetailClickDispatcher(this, 1))

        // A missing extra falls back to a fixed default: "movie" for the type and "-1" for the
        // category id.
        contentType = intent?.extras?.getString("type") ?: "movie"
        streamModel = intent.extras?.getParcelable("model")
        categoryId = intent?.getStringExtra("category_id") ?: "-1"

        // Without a model none of the views below are filled, and the progress views keep their
        // layout state.
        streamModel?.let { model ->

            tvName?.text = model.name
            // Any exception from loading the poster is only printed, so the rest of the screen is
            // still filled.
            try {
                if (!model.poster.isNullOrEmpty()) {
                    // The no_poster drawable serves as both placeholder and error image. If it
                    // cannot be resolved, the poster loads with neither.
                    val noPoster = ContextCompat.getDrawable(this, R.drawable.no_poster)
                    if (noPoster != null) {
                        Picasso.get().load(model.poster)
                            .placeholder(noPoster)
                            .error(noPoster)
                            .into(tvPoster)
                    } else {
                        Picasso.get().load(model.poster).into(tvPoster)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            progressBar?.let { ViewUtils.setFocusable(it, false) }
            progressBar?.visibility = View.GONE

            // An empty director, release date, genre or cast leaves the layout's text and row in
            // place, whereas an empty duration hides its whole row.
            if (!model.director.isNullOrEmpty())
                tv_director?.text = model.director


            if (!model.duration.isNullOrEmpty())
                tv_duration?.text = model.duration
            else
                ll_duration?.visibility = View.GONE

            // A comma decimal such as "7,4" becomes "7.4" before parsing. The value from
            // AppUtils.parseRating is then halved for the rating bar.
            var rating = model.rating
            if (!rating.isNullOrEmpty()) {
                if (rating.contains(",")) {
                    rating = rating.replace(",", ".")
                }
                ratingBar?.rating = AppUtils.parseRating(rating) / 2
            }

            if (!model.releaseDate.isNullOrEmpty())
                tv_release_date?.text = model.releaseDate

            if (!model.genre.isNullOrEmpty())
                tv_genre?.text = model.genre

            if (!model.cast.isNullOrEmpty())
                tv_cast?.text = model.cast

            // The trailer button shows only when the model has a trailer.
            if (!model.trailer.isNullOrEmpty())
                btnTrailer?.visibility = View.VISIBLE
            else
                btnTrailer?.visibility = View.GONE

            var description = model.plot
            // plotFallback stands in for an empty plot; with neither the description block is
            // hidden.
            if (description.isNullOrEmpty()) {
                val plotFallback = model.plotFallback
                if (!plotFallback.isNullOrEmpty())
                    description = plotFallback
            }

            if (!description.isNullOrEmpty()) {
                tvMovieDescription?.text = description
                // Only descriptions over 160 characters get the truncated "view more" form.
                // Shorter ones are shown whole.
                if (description.length > 160) {
                    val text = "${description.substring(0, 160)}..."
                    val fullText = text + "view more"
                    val spannableString = SpannableString(fullText)
                    // The span gets the full description and the spannable it sits in.
                    val clickableSpan = SeriesDescriptionReadMoreSpan(description, this, spannableString)

                    // The accent colour comes from the current theme's colorAccent attribute
                    // rather than a fixed resource.
                    val typedValue = TypedValue()
                    this.theme.resolveAttribute(R.attr.colorAccent, typedValue, true)
                    val colorAccent = typedValue.data


                    // "view more" starts after the 160 kept characters and "...", i.e. 163 until 172
                    spannableString.setSpan(
                        clickableSpan,
                        163,
                        172,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    spannableString.setSpan(
                        ForegroundColorSpan(colorAccent),
                        163,
                        172,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    tvMovieDescription?.text = spannableString
                    // Without LinkMovementMethod the TextView would not pass taps to the clickable
                    // span.
                    tvMovieDescription?.movementMethod = LinkMovementMethod.getInstance()
                } else {
                    tvMovieDescription?.text = description
                }
            } else
                ll_description?.visibility = View.GONE

            if (!model.backdropUrls.isNullOrEmpty()) {
                backdropList.clear()
                // "a,b" splits into two entries. An empty segment, as in "a,,b", becomes an empty
                // entry.
                backdropList = ArrayList(model.backdropUrls!!.split(","))
                loadRandomBackdrop()
            }
            // The details become visible and the spinner hides before loadStreamData has finished.
            ll_inner_detail?.visibility = View.VISIBLE
            progress?.visibility = View.GONE
            // Runs in viewModelScope, so it is cancelled when the view model is cleared, not when
            // the activity is recreated.
            viewModel.viewModelScope.launch { viewModel.loadStreamData(streamModel) }
        }
    }

    /**
     * Picks one backdrop at random. An empty entry triggers another random pick from the same
     * list; a failed one is dropped from it first.
     */
    fun loadRandomBackdrop() {
        try {

            if (backdropList.isNotEmpty()) {
                val random = Random()
                // nextInt(size) returns 0 to size-1. The isNotEmpty check above keeps size above
                // zero.
                val randomIndex = random.nextInt(backdropList.size)

                val backdropUrl = backdropList[randomIndex]

                if (backdropUrl.isNotEmpty()) {
                    Picasso.get()
                        .load(backdropUrl)
                        .into(ivBackdrop, object : Callback {


                            override fun onSuccess() {
                                ivBackdrop?.visibility = View.VISIBLE
                            }

                            override fun onError(e: Exception) {
                                ivBackdrop?.visibility = View.GONE
                                // This removes the first entry equal to the failed URL. Once the
                                // list is empty, the next call does nothing.
                                backdropList.remove(backdropUrl)
                                loadRandomBackdrop()
                            }
                        })
                } else {
                    loadRandomBackdrop()
                }
            }


        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Called from outside this class. It passes the flag and model as they are at call time.
     */
    fun loadDetails() {
        viewModel.viewModelScope.launch { viewModel.fetchDetails(isFavourite, streamModel) }
    }

    /** The series' episodes as the view model loaded them, and the season they start with. */
    val episodes: ArrayList<EpisodeSeasonModel>?
        get() = viewModel.episodes.value
    /**
     * Null when there are no episodes or the list is empty. Otherwise it is the first episode's
     * season.
     */
    val seasonNumber: Int?
        get() = episodes?.firstOrNull()?.season

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
