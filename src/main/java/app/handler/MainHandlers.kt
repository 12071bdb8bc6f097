/*
 * Builds the main-thread dispatcher once, from an asynchronous Handler on the main looper, and
 * holds null instead if that construction throws.
 */
package app.handler

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

internal val main: DispatcherBase? = try {
    HandlerDispatcher(createHandler(Looper.getMainLooper(), true), null, false)
} catch (e: Throwable) {
    null
}

/**
 * Asynchronous handlers come from createAsync on API 28 and up, and below that from the
 * three-argument constructor with an async flag found by reflection; a plain Handler is the
 * fallback when that constructor is absent.
 */
internal fun createHandler(looper: Looper, invokeImmediately: Boolean): Handler {
    if (!invokeImmediately) {
        return Handler(looper)
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        return Handler::class.java.getDeclaredMethod(
            "createAsync",
            Looper::class.java
        ).invoke(
            null, looper
        ) as Handler
    }
    try {
        return Handler::class.java.getDeclaredConstructor(
            Looper::class.java,
            Handler.Callback::class.java,
            Boolean::class.javaPrimitiveType
        ).newInstance(
            looper, null, true
        )
    } catch (e: NoSuchMethodException) {
        return Handler(looper)
    }
}

@Volatile
private var choreographer: Choreographer? = null
