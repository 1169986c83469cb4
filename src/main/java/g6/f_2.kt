package g6

import android.util.Log

/** The R8 name of the error logger CommonUtils' hex helpers call: c(tag, message) logs at ERROR. */
object f_2 {
    @JvmStatic
    fun c(tag: String, message: String) {
        Log.e(tag, message)
    }
}
