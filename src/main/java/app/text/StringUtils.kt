package app.text

/** Kotlin's String.replace as the Java listeners call it (with the default-argument mask). */
object StringUtils {
    @JvmStatic
    fun replace(text: String, oldValue: String, newValue: String, ignoreCase: Boolean, mask: Int): String =
        text.replace(oldValue, newValue, ignoreCase)

    /** Kotlin's String.endsWith as the Java listeners call it (with the default-argument mask). */
    @JvmStatic
    fun endsWith(text: String, suffix: String, ignoreCase: Boolean, mask: Int): Boolean =
        text.endsWith(suffix, ignoreCase)
}
