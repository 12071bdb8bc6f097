package app.recording

import android.content.Context
import android.view.View

/** Enlarges a button slightly while it has the focus (remote and keyboard navigation). */
class ButtonFocusListener(private val view: View?, private val context: Context) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        val scale = if (hasFocus) 1.1f else 1f
        view?.scaleX = scale
        view?.scaleY = scale
    }
}
