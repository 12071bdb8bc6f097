package app.logging

import android.util.Log

object ErrorLogger {
    /** Logs an error under the class name of whoever met it. */
    @JvmStatic
    fun log(source: Any, message: String?) {
        Log.e(source.javaClass.simpleName, message ?: "")
    }
}
