package app.reporting

import android.util.Log

/** Reports an error the app met: to the log. */
object CrashReporter {
    @JvmStatic
    fun report(throwable: Throwable) {
        Log.e("CrashReporter", throwable.toString(), throwable)
    }

    /** A report with an optional message and a level (the dashboard's reads). */
    @JvmStatic
    fun report(throwable: Throwable, message: String?, level: Int) {
        Log.e("CrashReporter", message ?: throwable.toString(), throwable)
    }

    @JvmStatic
    fun logException(throwable: Throwable, message: String) {
        Log.e("CrashReporter", message, throwable)
    }
}
