package app.recording

import android.view.View

/** Enlarges the view by the given scale while it has the focus (remote and keyboard navigation). */
class RadioFocusListener(private val view: View?, private val scale: Float) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        val size = if (hasFocus) scale else 1f
        view?.scaleX = size
        view?.scaleY = size
    }
}
