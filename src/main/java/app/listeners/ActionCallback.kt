/*
 * Passes observed values, swipe refreshes, dispatcher errors and jsoup node visits to one target
 * object, and the integer kind fixed at construction decides what that target is. onChanged
 * branches on kind: 0 to 7 each cast target to a specific screen and update its views or state,
 * and any other kind treats target as StreamLivePlayerActivity. onRefresh, deliverError and head
 * ignore kind and cast target to LiveFragment, Exception and Consumer<Node>. An instance therefore
 * works only for the callbacks its target fits, since a mismatched `as` cast throws
 * ClassCastException.
 */
package app.listeners

import android.app.Activity
import android.content.Intent
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RatingBar
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.adapters.LiveStreamAdapter
import app.dispatch.EventDispatcher
import app.errors.ErrorCallback
import app.events.EventRunnable
import app.fragment.CarouselFragment
import app.fragment.StreamFragment
import app.live.LiveFragment
import app.parental.AppPrefs
import app.recording.AppUtils
import app.recording.ProgressDialogHelper
import app.util.ViewUtils
import com.velbevel.devplayer.activities.BackUpActivity
import com.velbevel.devplayer.activities.ImportActivity
import com.velbevel.devplayer.activities.ImportM3uActivity
import com.velbevel.devplayer.activities.M3uLoginActivity
import com.velbevel.devplayer.activities.MultiUserActivity
import com.velbevel.devplayer.activities.ShowMovieDetailActivity
import com.velbevel.devplayer.activities.StreamActivity
import com.velbevel.devplayer.models.StreamDataModel
import com.velbevel.devplayer.player.StreamLivePlayerActivity
import com.velbevel.hulktv.R
import org.jsoup.helper.Consumer
import org.jsoup.nodes.Node
import org.jsoup.select.NodeVisitor

/**
 * Shared callback implementing several listener interfaces; [kind] selects how an
 * observed value is handled.
 */
class ActionCallback(
    val target: Any,
    val kind: Int
) : SwipeRefreshLayout.OnRefreshListener, Observer<Any?>,
    EventDispatcher.ResultListener, NodeVisitor {

    /**
     * Here target is the exception being reported, not a screen, and the dispatcher supplies the
     * listener, which must be an ErrorCallback.
     */
    override fun deliverError(listener: Any?) {
        (listener as ErrorCallback).onError(target as Exception)
    }

    /**
     * Each branch first casts target with a bare `as` statement, which smart-casts it for the rest
     * of that branch. Value is likewise cast to the type that branch expects.
     */
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> {
                // The progress dialog is dismissed on every emission, but the result is set only
                // when not in backup mode and value is true. Value must then be a non-null
                // Boolean.
                target as BackUpActivity
                ProgressDialogHelper.dismiss()
                if (!target.isBackUpMode) {
                    if (value as Boolean) {
                        target.setResult(Activity.RESULT_OK, Intent())
                        target.finish()
                    }
                }
            }
            1 -> {
                target as ImportM3uActivity
                // Null or empty messages are dropped. Anything else is shown through an
                // EventRunnable posted to the UI thread.
                val message = value as String?
                if (!message.isNullOrEmpty()) {
                    target.runOnUiThread(EventRunnable(target, message, 1))
                }
            }
            2 -> {
                target as M3uLoginActivity
                // True shows the progress dialog and false dismisses it, so the observed value
                // mirrors a loading flag.
                if (value as Boolean) {
                    ProgressDialogHelper.show(target)
                } else {
                    ProgressDialogHelper.dismiss()
                }
            }
            3 -> {
                target as MultiUserActivity
                ProgressDialogHelper.dismiss()
                // The editor calls are skipped when AppPrefs.editor is null. apply() stores the
                // flag without waiting for the write.
                AppPrefs.editor?.putBoolean("userLogin", true)
                AppPrefs.editor?.apply()
                // CLEAR_TASK together with NEW_TASK starts ImportActivity as the only activity in
                // a fresh task. Finishing target as well means back cannot return to this screen.
                val i = Intent(target, ImportActivity::class.java).apply {
                    flags =
                        Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                }
                target.startActivity(i)
                target.finish()
            }
            4 -> {
                target as ShowMovieDetailActivity
                // The spinner shows and the detail block hides before the null check. For a null
                // model only progressBar is hidden, so progress stays visible and the details stay
                // hidden.
                val item = value as StreamDataModel?
                target.findViewById<ProgressBar>(R.id.progress)?.let { ViewUtils.show(it) }
                target.findViewById<LinearLayout>(R.id.ll_inner_detail)?.let { ViewUtils.hide(it) }
                item?.let { model ->
                    target.streamData?.youtubeTrailer = model.youtubeTrailer
                    target.findViewById<ProgressBar>(R.id.progressBar)?.let { ViewUtils.setVisible(it, false) }
                    // Each field follows the same rule: a non-empty value fills its TextView, and
                    // an empty or null one hides the whole row.
                    if (!model.director.isNullOrEmpty()) {
                        target.findViewById<TextView>(R.id.tv_director)?.text = model.director
                    } else {
                        target.findViewById<LinearLayout>(R.id.ll_director)?.visibility = View.GONE
                    }
                    if (!model.duration.isNullOrEmpty()) {
                        target.findViewById<TextView>(R.id.tv_duration)?.text = model.duration
                    } else {
                        target.findViewById<LinearLayout>(R.id.ll_duration)?.visibility = View.GONE
                    }
                    // A comma decimal is changed to a dot before parsing, so "7,5" becomes "7.5".
                    // The parsed value is halved, so 7.5 shows as 3.75 on the RatingBar.
                    var rating = model.rating
                    if (!rating.isNullOrEmpty()) {
                        if (rating.contains(",")) {
                            rating = rating.replace(",", ".")
                        }
                        target.findViewById<RatingBar>(R.id.ratingBar)?.rating = AppUtils.parseRating(rating) / 2
                    } else {
                        target.findViewById<LinearLayout>(R.id.ll_rating)?.visibility = View.GONE
                    }
                    if (!model.releaseDate.isNullOrEmpty()) {
                        target.findViewById<TextView>(R.id.tv_release_date)?.text = model.releaseDate
                    } else {
                        target.findViewById<LinearLayout>(R.id.ll_release_date)?.visibility = View.GONE
                    }
                    if (!model.genre.isNullOrEmpty()) {
                        target.findViewById<TextView>(R.id.tv_genre)?.text = model.genre
                    } else {
                        target.findViewById<LinearLayout>(R.id.ll_genre)?.visibility = View.GONE
                    }
                    if (!model.cast.isNullOrEmpty()) {
                        target.findViewById<TextView>(R.id.tv_cast)?.text = model.cast
                    } else {
                        target.findViewById<LinearLayout>(R.id.ll_cast)?.visibility = View.GONE
                    }
                    // The trailer button appears only when there is a trailer to play.
                    if (!model.youtubeTrailer.isNullOrEmpty()) {
                        target.findViewById<Button>(R.id.btnTrailer)?.visibility = View.VISIBLE
                    } else {
                        target.findViewById<Button>(R.id.btnTrailer)?.visibility = View.GONE
                    }
                    var descrip = model.plot
                    // The description stands in for an empty plot.
                    if (descrip.isNullOrEmpty() && !model.description.isNullOrEmpty()) {
                        descrip = model.description
                    }
                    if (!descrip.isNullOrEmpty()) {
                        target.findViewById<TextView>(R.id.tvMovieDescription)?.text = descrip
                        // Descriptions of 160 characters or fewer are shown whole. A 200-character
                        // plot becomes its first 160 characters, then "..." (indices 160 to 162),
                        // then "view more" (163 to 171), 172 characters in all.
                        if (descrip.length > 160) {
                            var about = descrip.substring(0, 160)
                            about += "..."
                            about += "view more"
                            val builder = SpannableString(about)
                            // The span receives the full text while the TextView holds only the
                            // shortened copy.
                            val text = MovieDescriptionReadMoreSpan(descrip, target, builder)
                            val typedValue = TypedValue()
                            // For a colour attribute, typedValue.data holds the resolved ARGB
                            // colour.
                            target.theme.resolveAttribute(R.attr.colorAccent, typedValue, true)
                            val hexColor = typedValue.data
                            // The range 163 to 172 (end exclusive) covers exactly "view more".
                            // Both the span and the accent colour apply only to those words.
                            builder.setSpan(text, 163, 172, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            val colorSpan = ForegroundColorSpan(hexColor)
                            builder.setSpan(colorSpan, 163, 172, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                            target.findViewById<TextView>(R.id.tvMovieDescription)?.text = builder
                            // LinkMovementMethod lets the TextView pass taps to clickable spans in
                            // its text, so the "view more" span can react.
                            target.findViewById<TextView>(R.id.tvMovieDescription)?.movementMethod = LinkMovementMethod.getInstance()
                        } else {
                            target.findViewById<TextView>(R.id.tvMovieDescription)?.text = descrip
                        }
                    } else {
                        target.findViewById<LinearLayout>(R.id.ll_description)?.visibility = View.GONE
                    }
                    val backdrops = model.backdropPath
                    // The backdrop paths arrive as one comma-separated string. "a.jpg,b.jpg"
                    // becomes a two-entry list that replaces the old one before loadBackdrop runs.
                    if (!backdrops.isNullOrEmpty()) {
                        target.backdropList.clear()
                        target.backdropList = ArrayList(backdrops.split(","))
                        target.loadBackdrop()
                    }
                    // Only a non-null model reaches here, so the details are revealed and the
                    // spinner removed once every row is set.
                    target.findViewById<LinearLayout>(R.id.ll_inner_detail)?.visibility = View.VISIBLE
                    target.findViewById<ProgressBar>(R.id.progress)?.visibility = View.GONE
                } ?: target.findViewById<ProgressBar>(R.id.progressBar)?.let { ViewUtils.setVisible(it, false) }
            }
            5 -> {
                target as StreamActivity
                // A null liveAdapter skips the update, and a null list is passed on as is.
                val results = value as ArrayList<StreamDataModel>?
                target.liveAdapter?.updateList(results)
            }
            // A null result becomes an empty list, so streamList is never null after this branch.
            6 -> {
                target as CarouselFragment
                val results = value as ArrayList<StreamDataModel>?
                if (results != null) {
                    target.streamList = results
                } else {
                    target.streamList = arrayListOf()
                }
                target.view?.findViewById<View>(R.id.include_progress_bar)?.visibility =
                    View.GONE
                // Without a context, for example when the fragment is not attached, the list is
                // left unbound and no scroll happens.
                target.context?.let { ctx ->
                    target.view?.findViewById<RecyclerView>(R.id.recyclerView)?.layoutManager =
                        LinearLayoutManager(ctx, LinearLayoutManager.VERTICAL, false)
                    // The adapter is rebuilt on every emission from the current list, selection
                    // and category.
                    target.adapter = LiveStreamAdapter(
                        ctx,
                        target.streamList,
                        target.selectedStream,
                        target.selectedCategory,
                        true,
                        target.popUpHelper,
                        LiveStreamCallback(ctx, target)
                    )
                    target.view?.findViewById<RecyclerView>(R.id.recyclerView)?.adapter = target.adapter
                    // The scan stops at the first stream whose id matches selectedStream and
                    // passes its index to scrollToPosition. The return then ends onChanged. On a non-empty list,
                    // selectedStream must be non-null.
                    target.streamList.indices.forEach { i ->
                        if (target.selectedStream!!.streamId == target.streamList[i].streamId) {
                            target.view?.findViewById<RecyclerView>(R.id.recyclerView)?.scrollToPosition(i)
                            return
                        }
                    }
                }
            }
            // Unlike kind 6, a null result is stored unchanged before setupAdapter builds the
            // list.
            7 -> {
                target as StreamFragment
                val results = value as ArrayList<StreamDataModel>?
                target.streamList = results
                target.binding.progressBar.visibility = View.GONE
                target.setupAdapter()
            }
            else -> {
                // Every kind outside 0 to 7 ends here, and a null value clears the title.
                target as StreamLivePlayerActivity
                target.titleView?.text = value as String?
            }
        }
    }

    /**
     * A swipe on the LiveFragment's refresh layout reloads its live streams.
     */
    override fun onRefresh() {
        target as LiveFragment
        target.loadLiveStreams()
    }

    /**
     * Each node is handed to target on entry. Depth is not passed on.
     */
    override fun head(node: Node, depth: Int) {
        (target as Consumer<Node>).accept(node)
    }

    /**
     * Node exit does nothing beyond NodeVisitor's default tail.
     */
    override fun tail(node: Node, depth: Int) {
        super<NodeVisitor>.tail(node, depth)
    }
}
