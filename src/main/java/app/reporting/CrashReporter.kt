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
    @JvmOverloads
    fun logException(throwable: Throwable, message: String = throwable.toString()) {
        Log.e("CrashReporter", message, throwable)
    }
}
