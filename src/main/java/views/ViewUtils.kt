package views

import android.view.View

object ViewUtils {

    /** Lets the view take focus, from keys (TV remotes) and from touch alike. */
    @JvmStatic
    fun setFocusable(view: View, focusable: Boolean) {
        view.isFocusable = focusable
        view.isFocusableInTouchMode = focusable
    }

    /** Shows the view (VISIBLE) or removes it from the layout (GONE). */
    @JvmStatic
    fun updateVisibility(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** Marks a toggle-like view as on or off. */
    @JvmStatic
    fun updateState(view: View, active: Boolean) {
        view.isActivated = active
    }

    /** Shows the view (VISIBLE) or removes it from the layout (GONE). */
    @JvmStatic
    fun setVisible(view: View, visible: Boolean) = updateVisibility(view, visible)

    /** Shows the view, or hides it: mode 1 removes it from the layout (GONE), another mode keeps its room (INVISIBLE). */
    @JvmStatic
    fun setVisibleWithMode(view: View, visible: Boolean, mode: Int) {
        view.visibility = if (visible) View.VISIBLE else if (mode == 1) View.GONE else View.INVISIBLE
    }

    /** Removes the view from the layout (GONE) when hidden, else shows it. */
    @JvmStatic
    fun setHidden(view: View, hidden: Boolean) {
        view.visibility = if (hidden) View.GONE else View.VISIBLE
    }

    /** Shows the view (VISIBLE); the flag and mode are hide's. */
    @JvmStatic
    @JvmOverloads
    fun show(view: View, animate: Boolean = false, mode: Int = 1) = setVisibleWithMode(view, true, mode)

    /** Hides the view: mode 1 removes it from the layout (GONE), another mode keeps its room (INVISIBLE). No animation. */
    @JvmStatic
    @JvmOverloads
    fun hide(view: View, animate: Boolean = false, mode: Int = 1) = setVisibleWithMode(view, false, mode)
}
