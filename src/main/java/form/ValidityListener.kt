package form

/** The validity callback of app.form's watchers, under the package LoginFragment imports it from. */
typealias ValidityListener = app.form.ValidityListener
