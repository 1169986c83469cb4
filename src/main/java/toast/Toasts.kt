package toast

import android.content.Context
import app.util2.ToastUtils

/**
 * A short toast with [text]; empty text shows nothing.
 */
fun Context.showToast(text: String) = ToastUtils.showToast(this, text)
