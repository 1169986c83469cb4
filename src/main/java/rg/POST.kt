package rg

/** Retrofit's @POST under the name (R8's package rg) the API interfaces import. */
typealias POST = retrofit2.http.POST
