package app.reporting

import android.util.Log

/** Stand-in for a crash-reporting service: the error goes to the log. */
object CrashReporter {
    @JvmStatic
    fun report(throwable: Throwable) {
        Log.e("CrashReporter", throwable.toString(), throwable)
    }
}
