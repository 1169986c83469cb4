package mapping

import com.google.gson.Gson

/**
 * Request body of string keys and JSON values, kept in insertion order. Gson writes it as a JSON
 * object; a key set again keeps its last value.
 */
class RequestParams : LinkedHashMap<String, Any?>() {

    fun add(key: String, value: Any?) {
        put(key, value)
    }

    fun addProperty(key: String, value: Any?) {
        put(key, value)
    }

    fun addString(key: String, value: String?) {
        put(key, value)
    }

    fun addNumber(key: String, value: Number?) {
        put(key, value)
    }

    fun putString(key: String, value: String?) {
        put(key, value)
    }

    fun putNumber(key: String, value: Number?) {
        put(key, value)
    }

    /** put(key, value), by the R8 name the decompiled request builders use for text values. */
    fun f(key: String, value: String?) {
        put(key, value)
    }

    /** put(key, value), by the R8 name the decompiled request builders use for number values. */
    fun e(key: String, value: Number?) {
        put(key, value)
    }

    override fun toString(): String = Gson().toJson(this)
}
