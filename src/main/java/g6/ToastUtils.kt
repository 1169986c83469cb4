package g6

/** The toast helpers under the R8 package name (g6) a screen imports them from. */
internal typealias ToastUtils = app.util2.ToastUtils
