package app.toast

/** The toast and permission-check helpers, by the package the instruction screen calls them from. */
internal typealias ToastUtils = app.util2.ToastUtils
