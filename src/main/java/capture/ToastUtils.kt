package capture

/** The toast helpers, by the package the receipt screen imports them from. */
internal typealias ToastUtils = app.util2.ToastUtils
