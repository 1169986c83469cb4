package rg

/** Retrofit's @DELETE under the name (R8's package rg) the API interfaces import. */
typealias b_2 = retrofit2.http.DELETE
