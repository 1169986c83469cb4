package rg

/** Retrofit's @GET under the name (R8's package rg) the API interfaces import. */
typealias GET = retrofit2.http.GET
