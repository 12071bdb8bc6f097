/*
 * Holds a mutable shared slot for three reflected Method handles, plus an all-null EMPTY set.
 */
package app.coroutine

import java.lang.reflect.Method

object ReflectionCache {
    @JvmField val EMPTY: ReflectionMethods = ReflectionMethods(null, null, null)

    @JvmField var cache: ReflectionMethods? = null

    class ReflectionMethods(
        @JvmField val getLabel: Method?,
        @JvmField val getLine: Method?,
        @JvmField val getModuleName: Method?
    )
}
