package app.util

/** The view helpers (views.ViewUtils) under the package the stream rows import them from. */
typealias ViewUtils = views.ViewUtils
