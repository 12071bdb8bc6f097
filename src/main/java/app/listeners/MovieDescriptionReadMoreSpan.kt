/*
 * Expands a shortened movie description when its read-more link is tapped. The full text gets an
 * accent-coloured "show less" tail, and tapping that tail puts back the collapsed spannable given
 * at construction. The two spans pass control back and forth, and each rewrites the
 * tvMovieDescription text.
 */
package app.listeners

import android.annotation.SuppressLint
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import com.velbevel.devplayer.activities.ShowMovieDetailActivity
import com.velbevel.hulktv.R

class MovieDescriptionReadMoreSpan(
    private val text: String,
    private val activity: ShowMovieDetailActivity,
    private val spannable: SpannableString
) : ClickableSpan() {

    @SuppressLint("ResourceAsColor")
    override fun onClick(textView: View) {
        // The link covers only the appended tail: for a 120-character text it spans offsets 120 to
        // 129.
        val expandedDesc = SpannableString("${text}show less")
        val restoreSpan = MovieDescriptionRestoreSpan(activity, spannable)
        val typedValue = TypedValue()
        // With reference resolving on, typedValue.data holds the theme's accent colour for the
        // tail.
        activity.theme.resolveAttribute(R.attr.colorAccent, typedValue, true)
        val colorAccent = typedValue.data

        expandedDesc.setSpan(restoreSpan, text.length, expandedDesc.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        expandedDesc.setSpan(ForegroundColorSpan(colorAccent), text.length, expandedDesc.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        val descView = activity.findViewById<TextView>(R.id.tvMovieDescription)
        descView?.text = expandedDesc
        val descView2 = activity.findViewById<TextView>(R.id.tvMovieDescription)
        // LinkMovementMethod lets taps reach a ClickableSpan's onClick; without it the tail would
        // not respond.
        descView2?.movementMethod = LinkMovementMethod.getInstance()
    }

    class MovieDescriptionRestoreSpan(
        private val activity: ShowMovieDetailActivity,
        private val spannable: SpannableString
    ) : ClickableSpan() {
        /**
         * Restores the collapsed spannable unchanged and sets the movement method again so its
         * links stay tappable.
         */
        override fun onClick(textView: View) {
            val descView = activity.findViewById<TextView>(R.id.tvMovieDescription)
            descView?.text = spannable
            val descView2 = activity.findViewById<TextView>(R.id.tvMovieDescription)
            descView2?.movementMethod = LinkMovementMethod.getInstance()
        }
    }
}
