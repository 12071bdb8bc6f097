package app.utils

/** The view helpers (views.ViewUtils) under the package the detail and episode screens' handlers import them from. */
typealias ViewUtils = views.ViewUtils
