/*
 * Extension properties that look up each view of activity_m3u_login by id on every read, with no
 * caching. All of them are nullable except et_p3, so the others give null when the shown layout
 * lacks the id.
 */
package kotlinx.android.synthetic.main.activity_m3u_login

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.RelativeLayout
import com.velbevel.hulktv.R

// The views of layout activity_m3u_login, by id, for the screens that import them.

val Activity.et_p3: EditText get() = findViewById<EditText>(R.id.et_p3)
val Activity.et_name: EditText? get() = findViewById(R.id.et_name)
val Activity.btn_negative: Button? get() = findViewById(R.id.btn_negative)
val Activity.btn_positive: Button? get() = findViewById(R.id.btn_positive)
val Activity.loadingProgress: ProgressBar? get() = findViewById(R.id.loadingProgress)
val Activity.rl_ads: RelativeLayout? get() = findViewById(R.id.rl_ads)
