/*
 * Kotlin extension properties that find each view of the movie detail layout by its id, calling
 * findViewById again on every read instead of keeping the view. The lookup runs against whatever
 * content view the activity has set, so a screen must have inflated this layout before reading
 * them. Properties typed as nullable give null when that layout lacks the id.
 */
package kotlinx.android.synthetic.main.activity_show_movie_detail

import android.app.Activity
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RatingBar
import android.widget.TextView
import com.velbevel.hulktv.R

// The views of layout activity_show_movie_detail, by id, for the screens that import them (the
// image views that Picasso loads into are non-null, as it takes them).

val Activity.tv_title: TextView? get() = findViewById(R.id.tv_title)

val Activity.btnPlay: Button? get() = findViewById(R.id.btnPlay)

val Activity.btnSeason: Button? get() = findViewById(R.id.btnSeason)

val Activity.btnEpisode: Button? get() = findViewById(R.id.btnEpisode)

val Activity.ll_description: LinearLayout? get() = findViewById(R.id.ll_description)

val Activity.ivBack: ImageView? get() = findViewById(R.id.ivBack)

val Activity.btnTrailer: Button? get() = findViewById(R.id.btnTrailer)

val Activity.ivFavouriteHeart: ImageView? get() = findViewById(R.id.ivFavouriteHeart)

val Activity.btnAddToFav: Button? get() = findViewById(R.id.btnAddToFav)

val Activity.tvName: TextView? get() = findViewById(R.id.tvName)

val Activity.tvPoster: ImageView get() = findViewById(R.id.tvPoster)

val Activity.progressBar: ProgressBar? get() = findViewById(R.id.progressBar)

val Activity.tv_director: TextView? get() = findViewById(R.id.tv_director)

val Activity.tv_duration: TextView? get() = findViewById(R.id.tv_duration)

val Activity.ll_duration: LinearLayout? get() = findViewById(R.id.ll_duration)

val Activity.ratingBar: RatingBar? get() = findViewById(R.id.ratingBar)

val Activity.tv_release_date: TextView? get() = findViewById(R.id.tv_release_date)

val Activity.tv_genre: TextView? get() = findViewById(R.id.tv_genre)

val Activity.tv_cast: TextView? get() = findViewById(R.id.tv_cast)

val Activity.tvMovieDescription: TextView? get() = findViewById(R.id.tvMovieDescription)

val Activity.ll_inner_detail: LinearLayout? get() = findViewById(R.id.ll_inner_detail)

val Activity.progress: ProgressBar? get() = findViewById(R.id.progress)

/**
 * Declared non-null like tvPoster, so a caller hands it straight to an image loader with no null
 * check.
 */
val Activity.ivBackdrop: ImageView get() = findViewById(R.id.ivBackdrop)
