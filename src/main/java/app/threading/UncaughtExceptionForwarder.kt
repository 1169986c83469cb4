/*
 * The preHandler field begins holding this instance itself, which marks the method as not yet
 * looked up. The first call on API 26 or 27 replaces it with the found Method or null. Later calls
 * reuse that result without repeating the reflection. On other versions handleException does
 * nothing.
 */
package app.threading

import android.annotation.SuppressLint
import android.os.Build

import java.lang.reflect.Method
import java.lang.reflect.Modifier

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler

// On Android 8.0 and 8.1, passes exceptions from coroutines to the thread's
// uncaught-exception pre-handler, which is looked up once through reflection.
class UncaughtExceptionForwarder: AbstractCoroutineContextElement(CoroutineExceptionHandler),
    CoroutineExceptionHandler {

    /**
     * A null value after lookup means the method is unavailable. Later calls then skip forwarding
     * and do not retry.
     */
    @Volatile
    private var preHandler: Any? = this

    @SuppressLint("DiscouragedPrivateApi", "SoonBlockedPrivateApi")
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        if (Build.VERSION.SDK_INT in Build.VERSION_CODES.O until Build.VERSION_CODES.P) {
            preHandler.run {
                if (this !== this@UncaughtExceptionForwarder) {
                    this as Method?
                } else  {
                    val preHandlerMethod = try {
                        // The method is kept only if it is public and static, because it is
                        // invoked with a null receiver. Otherwise, or on any reflection error,
                        // null is cached.
                        Thread::class.java.getDeclaredMethod("getUncaughtExceptionPreHandler").let { method ->
                            (Modifier.isPublic(method.modifiers) && Modifier.isStatic(method.modifiers)).takeIf { it }?.let { method }
                        }
                    } catch (throwable: Throwable) {
                        null
                    }
                    this@UncaughtExceptionForwarder.preHandler = preHandlerMethod

                    preHandlerMethod
                }
            }?.invoke(null).run {
                // If the result is null or not an UncaughtExceptionHandler, the exception is not
                // forwarded.
                this as? Thread.UncaughtExceptionHandler
            }?.uncaughtException(Thread.currentThread(), exception)
        }
    }
}
