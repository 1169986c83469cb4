package common

/** The one-value callback under the name the bank-options listener imports it by. */
typealias ValueCallback<T> = app.ui.ValueCallback2<T>
