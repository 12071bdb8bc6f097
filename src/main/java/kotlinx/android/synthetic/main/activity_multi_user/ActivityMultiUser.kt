/*
 * Extension properties for the views of activity_multi_user. Each one calls findViewById on the
 * activity at every access and gives null when the current layout has no view with that id.
 * Because they look up by id only, an activity showing another layout that reuses an id, such as
 * recyclerView, gets that layout's view.
 */
package kotlinx.android.synthetic.main.activity_multi_user

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velbevel.hulktv.R

// The views of layout activity_multi_user, by id, for the screens that import them.

val Activity.ll_empty: LinearLayout? get() = findViewById(R.id.ll_empty)
val Activity.recyclerView: RecyclerView? get() = findViewById(R.id.recyclerView)
val Activity.ll_add_user: LinearLayout? get() = findViewById(R.id.ll_add_user)
val Activity.ll_add: LinearLayout? get() = findViewById(R.id.ll_add)
val Activity.ivBack: ImageView? get() = findViewById(R.id.ivBack)
val Activity.tv_title: TextView? get() = findViewById(R.id.tv_title)
val Activity.tvAdd: TextView? get() = findViewById(R.id.tvAdd)
val Activity.ll_restore_backup: LinearLayout? get() = findViewById(R.id.ll_restore_backup)
val Activity.loading_progress: ProgressBar? get() = findViewById(R.id.loading_progress)
