/*
 * Holds one shared, nullable instance slot; only this class can construct instances.
 */
package app.store

class ContextHolder private constructor() {

    companion object {
        @JvmField var instance: ContextHolder? = null
    }
}
