/*
 * Hides the terms page's loading bar once the web view reports 100 percent progress. Lower values
 * leave it visible, and nothing here shows it again.
 */
package app.listeners

import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.velbevel.devplayer.activities.TermsConditionActivity
import com.velbevel.hulktv.R

class TermsWebChromeClient(
    private val activity: TermsConditionActivity
) : WebChromeClient() {

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        if (newProgress == 100) {
            activity.findViewById<View>(R.id.include_progress_bar).visibility = View.GONE
        }
    }
}
