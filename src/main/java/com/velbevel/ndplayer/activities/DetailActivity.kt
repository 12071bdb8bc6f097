/*
 * Lists one folder's videos by asking MainActivity.videoFiles for every video the media store
 * returns and keeping those whose parent path equals the folder_path extra. The list keeps the
 * media store's newest-first order and goes to FileAdapter in a single-column layout.
 */
package com.velbevel.ndplayer.activities

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.browser.FileAdapter
import app.listeners.BaseActivity
import app.listeners.LayoutUtils
import app.listeners.ViewClickDispatcher
import com.velbevel.hulktv.R

/** A folder of the local media browser (extras folder_path, folder_name): its videos. */
class DetailActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_local_media)
        findViewById<TextView>(R.id.tv_title)?.text = intent.getStringExtra("folder_name")
        findViewById<View>(R.id.ivBack)?.setOnClickListener(ViewClickDispatcher(this, 23))
        val folderPath = intent.getStringExtra("folder_path")
        // Nothing is cached, so each opening queries the media store again.
        val files = ArrayList(MainActivity.videoFiles(this).filter { it.file.parent == folderPath })
        findViewById<RecyclerView>(R.id.recyclerView)?.let {
            LayoutUtils.setupLayoutManager(1, false, it)
            it.adapter = FileAdapter(this, files)
        }
    }
}
