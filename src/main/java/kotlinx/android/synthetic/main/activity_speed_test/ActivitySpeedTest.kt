package kotlinx.android.synthetic.main.activity_speed_test

import android.app.Activity
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.velbevel.hulktv.R

// The views of layout activity_speed_test, by id, for the screens that import them.

val Activity.tv_title: TextView? get() = findViewById(R.id.tv_title)

val Activity.test_button: Button? get() = findViewById(R.id.test_button)

val Activity.ivBack: ImageView? get() = findViewById(R.id.ivBack)

val Activity.rl_ads: RelativeLayout? get() = findViewById(R.id.rl_ads)

val Activity.rl_ads2: RelativeLayout? get() = findViewById(R.id.rl_ads2)
