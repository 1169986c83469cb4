package m5

/**
 * Gson's SerializedName under the R8 name the decompiled models import it by (import m5.b_2), so
 * `@b_2("name")` marks a field's JSON name exactly as @SerializedName does.
 */
typealias b_2 = com.google.gson.annotations.SerializedName

/** Gson's SerializedName, by the package part of the decompiled models import it from. */
typealias SerializedName = com.google.gson.annotations.SerializedName
