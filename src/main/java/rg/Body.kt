package rg

/** Retrofit's @Body under the name (R8's package rg) the API interfaces import. */
typealias Body = retrofit2.http.Body
