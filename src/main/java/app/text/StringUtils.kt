package app.text

/** Kotlin's String.replace as the Java listeners call it (with the default-argument mask). */
object StringUtils {
    @JvmStatic
    fun replace(text: String, oldValue: String, newValue: String, ignoreCase: Boolean, mask: Int): String =
        text.replace(oldValue, newValue, ignoreCase)
}
