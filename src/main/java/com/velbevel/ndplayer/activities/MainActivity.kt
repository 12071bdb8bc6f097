/*
 * Groups the media store's video rows by parent directory to build the folder list. The adapter is
 * handed the folders list once; refresh empties and refills that same list and then notifies the
 * adapter. The list is filled at creation if the permission is already granted, otherwise after
 * the user grants it in the permission result. The companion's videoFiles is also what
 * DetailActivity filters to show the videos of one folder.
 */
package com.velbevel.ndplayer.activities

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.provider.MediaStore
import android.widget.TextView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.browser.FolderAdapter
import app.listeners.BaseActivity
import app.listeners.LayoutUtils
import app.listeners.ViewClickDispatcher
import com.velbevel.hulktv.R
import com.velbevel.ndplayer.models.FileModel
import com.velbevel.ndplayer.models.FolderModel
import java.io.File

/**
 * The local media browser: the device's folders that hold videos, as the media store lists them,
 * each with its number of videos. Reading them needs the video (storage) permission, asked for
 * when it is not granted.
 */
class MainActivity : BaseActivity() {

    /**
     * This list is changed in place and never replaced, so the adapter given it in onCreate keeps
     * the current contents.
     */
    private val folders = ArrayList<FolderModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_local_media)
        findViewById<TextView>(R.id.tv_title)?.text = getString(R.string.local_media)
        findViewById<View>(R.id.ivBack)?.setOnClickListener(ViewClickDispatcher(this, 24))
        findViewById<RecyclerView>(R.id.recyclerView)?.let {
            LayoutUtils.setupLayoutManager(1, false, it)
            it.adapter = FolderAdapter(this, folders)
        }
        if (ContextCompat.checkSelfPermission(this, PERMISSION) == PackageManager.PERMISSION_GRANTED) {
            refresh()
        } else {
            // Request code 1; onRequestPermissionsResult does not check it and refreshes whenever
            // the first result is a grant.
            ActivityCompat.requestPermissions(this, arrayOf(PERMISSION), 1)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An interrupted request gives an empty result array, and firstOrNull then returns null,
        // so nothing loads.
        if (grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) refresh()
    }

    /** The folders again, from the media store. */
    fun refresh() {
        folders.clear()
        for (video in videoFiles(this)) {
            // A file with no parent directory is skipped and belongs to no folder.
            val parent = video.file.parentFile ?: continue
            // Folders are matched by absolute path with a linear search. For example, three videos
            // in one directory give a single FolderModel with mediaCount 3, and its type comes
            // from the first of them.
            val folder = folders.find { it.folderPath == parent.absolutePath }
                ?: FolderModel(parent.name, parent.absolutePath, video.type).also { folders.add(it) }
            folder.mediaCount++
        }
        findViewById<RecyclerView>(R.id.recyclerView)?.adapter?.notifyDataSetChanged()
    }

    /** The back button (ViewClickDispatcher 24). */
    fun handleClick() {
        onBackPressedDispatcher.onBackPressed()
    }

    companion object {
        /** What reading the device's videos needs. */
        val PERMISSION =
            if (Build.VERSION.SDK_INT >= 33) Manifest.permission.READ_MEDIA_VIDEO else Manifest.permission.READ_EXTERNAL_STORAGE

        /** The device's videos, newest first, as the media store lists them. */
        fun videoFiles(context: Context): List<FileModel> {
            val videos = ArrayList<FileModel>()
            // The query can return null; use is then skipped and the method returns an empty list.
            context.contentResolver.query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                arrayOf(MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA),
                null, null, MediaStore.Video.Media.DATE_ADDED + " DESC"
            )?.use {
                while (it.moveToNext()) {
                    // Column 1 is DATA (the file path) and column 0 is _ID, in the order of the
                    // projection above.
                    val file = File(it.getString(1))
                    videos.add(FileModel().apply {
                        setName(file.name)
                        this.file = file
                        path = file.absolutePath
                        setType("type_video")
                        setId(it.getLong(0).toString())
                    })
                }
            }
            return videos
        }
    }
}
