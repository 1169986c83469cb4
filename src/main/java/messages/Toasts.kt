package messages

import android.content.Context
import app.util2.ToastUtils

/** Shows the message as a toast. */
fun Context.toast(message: String) = ToastUtils.showToast(this, message)
