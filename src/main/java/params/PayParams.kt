package params

/** The request parameters of a QR payment. */
typealias PayParams = mapping.RequestParams
