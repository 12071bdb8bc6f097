package logging

/** The error log (app.logging.ErrorLogger) under the name the guide loader imports. */
typealias ErrorLogger = app.logging.ErrorLogger
