package kotlinx.android.synthetic.main.activity_splash

import android.app.Activity
import android.widget.TextView
import com.velbevel.hulktv.R

// The views of layout activity_splash, by id, for the screens that import them.

val Activity.companyName: TextView? get() = findViewById(R.id.companyName)

val Activity.textDevBy: TextView? get() = findViewById(R.id.textDevBy)
