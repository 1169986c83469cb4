package util

/**
 * The app's toast helper (app.util2.ToastUtils) under the name the cash-in screens import.
 */
internal typealias ToastUtils = app.util2.ToastUtils
