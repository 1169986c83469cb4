package mapping

/**
 * A JSON string, number or boolean of a parsed Gson tree.
 */
typealias JsonPrimitive = com.google.gson.JsonPrimitive
