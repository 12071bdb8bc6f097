/*
 * Shows a fixed failure screen with no actions: a message decoded at runtime by
 * AppUtils.decodeText and a store listing link.
 */
package com.velbevel.devplayer.activities

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.velbevel.hulktv.R
import app.recording.ActivityUtils
import app.recording.AppUtils

class Check123Activity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityUtils.applyTheme(this)
        setContentView(R.layout.check123)

        (findCachedView(R.id.tv_checkfailed) as TextView?)?.text = AppUtils.decodeText("VGhpcyBhcHAgaXMgbm90IG9yaWduYWwgQXBwbGljYXRpb24=")
        (findCachedView(R.id.tv_app_link) as TextView).text = "https://play.google.com/store/apps/details?id=com.example.player&hl=en"
    }
    var viewCache: MutableMap<Int, View> = LinkedHashMap()
    /**
     * Looks each view up once and caches it. The inline getOrPut lets a missing id return null
     * without being cached.
     */
    fun findCachedView(viewId: Int): View? {
        return viewCache.getOrPut(viewId) { findViewById(viewId) ?: return null }
    }
}
