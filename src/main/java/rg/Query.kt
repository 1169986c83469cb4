package rg

/** Retrofit's @Query under the name (R8's package rg) the API interfaces import. */
typealias Query = retrofit2.http.Query
