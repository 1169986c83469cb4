package rg

/** Retrofit's @POST under the name (R8's package rg) the API interfaces import. */
typealias o_2 = retrofit2.http.POST
