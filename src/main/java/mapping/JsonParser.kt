package mapping

/** Gson under the name the screens import: JsonParser().fromJson(json, type). */
typealias JsonParser = com.google.gson.Gson
