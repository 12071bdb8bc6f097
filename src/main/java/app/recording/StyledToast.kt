/*
 * Builds toasts whose content is an inflated layout with an icon and background chosen by a type
 * constant, and lets setText change that text later. makeToast inflates custom_toast_container,
 * styles it, sets duration and view, and keeps the view in customView for setText.
 */
package app.recording

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.velbevel.hulktv.R

/**
 * A toast with a custom inflated view. setText works only on instances from makeToast, because
 * only makeToast sets customView.
 */
class StyledToast(context: Context) : Toast(context) {
    /**
     * Kept from the constructor so setText(resId) can resolve string resources.
     */
    val myContext: Context
    var customView: View? = null
    /**
     * Resolves the resource to a string and delegates to setText(CharSequence), so it throws in
     * the same case when customView is null.
     */
    override fun setText(resId: Int) {
        val s = myContext.getString(resId)
        setText(s)
    }

    override fun setText(s: CharSequence) {
        // A null customView means the toast was not built by makeToast, so there is no text view to
        // update.
        if (customView == null) {
            throw RuntimeException("This Toast was not created with Toast.makeText()")
        }
        // Looks up the same R.id.text view that makeToast filled.
        val tv = customView!!.findViewById<TextView>(R.id.text)
        tv.text = s
    }

    companion object {
        /**
         * These codes choose the icon and background in makeToast; any other value gets the info
         * style.
         */
        const val TOAST_TYPE_INFO = 0
        const val TOAST_TYPE_SUCCESS = 1
        const val TOAST_TYPE_WARN = 2
        const val TOAST_TYPE_ERROR = 3

        @JvmStatic
        fun makeToast(context: Context, text: String?, len: Int, type: Int): StyledToast {
            val toast = StyledToast(context)
            val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // Inflated with a null parent, because the toast and not a container holds the view.
            val v: View = inflater.inflate(R.layout.custom_toast_container, null)!!
            val icon = v.findViewById<View>(R.id.icon) as ImageView
            val tv = v.findViewById<View>(R.id.text) as TextView
            // Example: type 3 (TOAST_TYPE_ERROR) gets ic_error and the error background, while
            // type 7 matches no constant and gets the info pair, as 0 does.
            when (type) {
                TOAST_TYPE_INFO -> {
                    icon.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.ic_information
                        )
                    )
                    v.background = ContextCompat.getDrawable(
                        context, R.drawable
                            .custom_toast_info_background
                    )
                }

                TOAST_TYPE_SUCCESS -> {
                    icon.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.ic_right_tick
                        )
                    )
                    v.background = ContextCompat.getDrawable(
                        context, R.drawable
                            .custom_toast_success_background
                    )
                }

                TOAST_TYPE_ERROR -> {
                    icon.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.ic_error
                        )
                    )
                    v.background = ContextCompat.getDrawable(
                        context, R.drawable
                            .custom_toast_error_background
                    )
                }

                TOAST_TYPE_WARN -> {
                    icon.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.ic_alert
                        )
                    )
                    v.background = ContextCompat.getDrawable(
                        context, R.drawable
                            .custom_toast_warn_background
                    )
                }

                else -> {

                    icon.setImageDrawable(
                        ContextCompat.getDrawable(
                            context,
                            R.drawable.ic_information
                        )
                    )
                    v.background = ContextCompat.getDrawable(
                        context, R.drawable
                            .custom_toast_info_background
                    )
                }
            }
            tv.text = text
            toast.setDuration(len)
            toast.setView(v)
            // The view is kept so setText can find the text view later.
            toast.customView = v
            return toast
        }
    }

    /**
     * myContext has no initializer, so this block sets it during construction, before makeToast or
     * setText can use the toast.
     */
    init {
        myContext = context
    }
}
