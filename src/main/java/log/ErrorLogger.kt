package log

/** The error log (app.logging.ErrorLogger) under the name the player's view model imports. */
typealias ErrorLogger = app.logging.ErrorLogger
