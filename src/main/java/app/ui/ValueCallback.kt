package app.ui

// The adapters' callback under its shorter name: the same interface as ValueCallback2.
typealias ValueCallback<T> = ValueCallback2<T>
