package rg

/** Retrofit's @PUT under the name (R8's package rg) the API interfaces import. */
typealias PUT = retrofit2.http.PUT
