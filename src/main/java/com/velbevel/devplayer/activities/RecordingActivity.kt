package com.velbevel.devplayer.activities

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.browser.FileAdapter
import app.listeners.BaseActivity
import app.listeners.LayoutUtils
import app.listeners.RecordingLoader
import com.velbevel.hulktv.R
import com.velbevel.ndplayer.models.FileModel
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * The recordings (the dashboard's Recordings tile): the recorded .ts files of the recordings
 * folder, as RecordingLoader finds them off the main thread; a tap plays one (FileAdapter).
 */
class RecordingActivity : BaseActivity() {

    @JvmField
    var recordings: ArrayList<FileModel>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_local_media)
        findViewById<TextView>(R.id.tv_title)?.text = getString(R.string.recordings)
        findViewById<View>(R.id.ivBack)?.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        LayoutUtils.setupLayoutManager(RecyclerView.VERTICAL, false, findViewById(R.id.recyclerView))
        loadRecordings()
    }

    /** The list again, from the recordings folder. */
    fun loadRecordings() {
        Observable.fromCallable { RecordingLoader(this).call() }
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe { findViewById<RecyclerView>(R.id.recyclerView).adapter = FileAdapter(this, recordings ?: ArrayList()) }
    }
}
