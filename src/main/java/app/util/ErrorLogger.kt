package app.util

/** The error log (app.logging.ErrorLogger) under the name the repository jobs import. */
typealias ErrorLogger = app.logging.ErrorLogger
