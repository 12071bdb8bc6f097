/*
 * Shows the other-applications screen. onCreate applies the theme before inflating, then wires the
 * back button and three install entries, each to a listener class paired with a number. onResume
 * hides both ad containers.
 */
package com.velbevel.devplayer.activities

import android.os.Bundle
import android.widget.TextView
import app.listeners.ClickHandler
import app.listeners.ActivityClickListener
import app.listeners.ClickListenerAdapter
import app.listeners.ViewClickDispatcher
import app.listeners.FullscreenBaseActivity
import app.recording.ActivityUtils
import com.velbevel.hulktv.R

class OtherAppActivity : FullscreenBaseActivity() {
    /**
     * Package-name strings held as public Java fields; nothing in this class reads them.
     */
    @JvmField val xtreamPackage = "com.velbevel.iptvxtreamplayer"
    @JvmField val playerPackage = "com.example.videoplayer"
    @JvmField val diaryPackage = "com.example.personaldiary"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme must be applied before setContentView for the inflated views to use it.
        ActivityUtils.applyTheme(this)
        setContentView(R.layout.activity_other_app)
        findViewCached(R.id.ivBack)?.setOnClickListener(ViewClickDispatcher(this, 10))
        (findViewCached(R.id.tv_title) as TextView?)?.text = getString(R.string.other_application)

        // Number 11 appears with two different classes, so the class and number together select
        // the handler.
        findViewCached(R.id.tvInstallMediaPlayer)?.setOnClickListener(ActivityClickListener(this, 7))
        findViewCached(R.id.tvInstallDiary)?.setOnClickListener(ClickListenerAdapter(this, 11))
        findViewCached(R.id.tvInstallXtreamPlayer)?.setOnClickListener(ClickHandler(this, 11))
    }

    override fun onResume() {
        super.onResume()
        hideLayouts(findViewById(R.id.rl_ads), findViewById(R.id.rl_ads2))
    }


}
