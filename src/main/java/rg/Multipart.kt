package rg

/** Retrofit's @Multipart under the name (R8's package rg) the API interfaces import. */
typealias Multipart = retrofit2.http.Multipart
