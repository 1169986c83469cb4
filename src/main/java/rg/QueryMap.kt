package rg

/** Retrofit's @QueryMap under the name (R8's package rg) the API interfaces import. */
typealias QueryMap = retrofit2.http.QueryMap
