package crash

/** The crash log (app.reporting.CrashReporter) under the name the player's view model imports. */
typealias CrashReporter = app.reporting.CrashReporter
