package app.parental

/** The log-in store under the name the dashboard reads it by: where the log-in writes the credentials. */
typealias LoginPreferences = AppPreferences
