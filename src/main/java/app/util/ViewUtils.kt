package app.util

/** The view helpers (views.ViewUtils) under the package the stream rows and the detail screens' handlers import them from. */
typealias ViewUtils = views.ViewUtils
