package rg

/** Retrofit's @Path under the name (R8's package rg) the API interfaces import. */
typealias Path = retrofit2.http.Path
