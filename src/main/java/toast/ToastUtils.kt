package toast

/** The toast helpers under the package (toast) a screen imports them from. */
internal typealias ToastUtils = app.util2.ToastUtils
