package app.collections

object CollectionsUtils {
    /** A list of the one element, as Kotlin's listOf(element). */
    @JvmStatic
    fun <T> listOf(element: T): List<T> = kotlin.collections.listOf(element)
}
