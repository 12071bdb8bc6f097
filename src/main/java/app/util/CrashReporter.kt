package app.util

/** The crash log (app.reporting.CrashReporter) under the name the repository jobs import. */
typealias CrashReporter = app.reporting.CrashReporter
