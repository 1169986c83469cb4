/*
 * Creates Handlers for a Looper, preferring asynchronous ones, whose messages are not held back by
 * synchronization barriers. When no asynchronous path is found, it falls back to a plain Handler.
 * At initialization it also builds a main-thread coroutine dispatcher from an asynchronous
 * main-looper handler.
 */
package app.threading

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

object MainThreadHandlers {

    @Volatile
    private var choreographer: Choreographer? = null

    @Suppress("DEPRECATION")
    fun createMainHandler(looper: Looper, async: Boolean): Handler =
        if (async) {
            // On API 28 and up, the static Handler.createAsync is called through reflection. Below
            // that, the three-argument constructor with async set to true is tried, and a plain
            // Handler is used if that constructor does not exist.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java).let { method ->
                    method.invoke(null, looper) as Handler
                }
            } else {
                try {
                    Handler::class.java.getDeclaredConstructor(
                        Looper::class.java,
                        Handler.Callback::class.java,
                        Boolean::class.javaPrimitiveType
                    )
                } catch (throwable: NoSuchMethodException) {
                    null
                }.let { ctor ->
                    if (ctor != null) {
                        ctor.newInstance(looper, null, true)
                    } else {
                        Handler(looper)
                    }
                }
            }
        } else {
            Handler(looper)
        }

    /**
     * runCatching turns any failure here into null instead of failing the object's initialization.
     */
    private val mainDispatcher: HandlerDispatcher? = runCatching {
        createMainHandler(Looper.getMainLooper(), true).asCoroutineDispatcher(null)
    }.getOrNull()
}
