package app.compat

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat

object ContextCompatHelper {
    /** A drawable of the app's resources (ContextCompat.getDrawable). */
    object DrawableLoader {
        @JvmStatic
        fun getDrawable(context: Context, resId: Int): Drawable? = ContextCompat.getDrawable(context, resId)
    }

    /** A colour of the app's resources (ContextCompat.getColor). */
    @JvmStatic
    fun getColor(context: Context, resId: Int): Int = ContextCompat.getColor(context, resId)
}
