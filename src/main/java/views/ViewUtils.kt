package views

import android.view.View

object ViewUtils {

    /** Lets the view take focus, from keys (TV remotes) and from touch alike. */
    @JvmStatic
    fun setFocusable(view: View, focusable: Boolean) {
        view.isFocusable = focusable
        view.isFocusableInTouchMode = focusable
    }
}
