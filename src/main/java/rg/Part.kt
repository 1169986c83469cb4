package rg

/** Retrofit's @Part under the name (R8's package rg) the API interfaces import. */
typealias Part = retrofit2.http.Part
