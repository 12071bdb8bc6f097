/*
 * Shows the terms and conditions page from a bundled HTML asset in a WebView with JavaScript and
 * DOM storage enabled. The theme is applied before the layout is inflated. Orientation is
 * reapplied on every configuration change and also on every resume.
 */
package com.velbevel.devplayer.activities

import android.content.res.Configuration
import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.listeners.TermsWebChromeClient
import app.listeners.ViewClickDispatcher
import app.recording.ActivityUtils
import app.recording.AppUtils
import com.velbevel.hulktv.R

class TermsConditionActivity : AppCompatActivity() {

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        AppUtils.applyOrientation(newConfig.orientation, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityUtils.applyTheme(this)
        setContentView(R.layout.activity_terms_condition)
        findViewById<TextView?>(R.id.tv_title)?.text = resources.getString(R.string.terms_and_conditions)

        findViewById<ImageView?>(R.id.ivBack)?.setOnClickListener(ViewClickDispatcher(this, 17))

        // The !! lookups throw if webView is absent, and so can the setup calls. The catch prints
        // the stack trace and lets onCreate return normally.
        try {
            findViewById<WebView?>(R.id.webView)!!.webChromeClient = (WebChromeClient())

            findViewById<WebView?>(R.id.webView)!!.webChromeClient = TermsWebChromeClient(this)

            findViewById<WebView?>(R.id.webView)?.settings?.javaScriptEnabled = (true)
            findViewById<WebView?>(R.id.webView)?.settings?.domStorageEnabled = (true)

            findViewById<WebView?>(R.id.webView)!!.loadUrl("file:///android_asset/terms_and_conditions.html")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()
        // Reading the current configuration here applies the orientation on each resume, not only
        // when onConfigurationChanged is delivered.
        AppUtils.applyOrientation(resources.configuration.orientation, this)
    }

}
