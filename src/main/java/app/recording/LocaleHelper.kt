/*
 * Maps language codes to English display names and applies the language saved in preferences to a
 * context's resources.
 */
package app.recording

import android.content.Context
import android.content.res.Configuration
import app.parental.AppPrefs
import java.util.Locale

object LocaleHelper {

    @JvmStatic
    fun getLanguageName(code: String): String {
        return when (code) {
            "ar" -> "Arabic"
            "de" -> "German"
            "el" -> "Greek"
            "hi" -> "Hindi"
            "it" -> "Italian"
            "pt" -> "Portuguese"
            "tr" -> "Turkish"
            "es" -> "Spanish"
            "ro" -> "Romanian"
            "pl" -> "Polish"
            "fr" -> "French"
            "sv" -> "Swedish"
            else -> "English"
        }
    }

    @JvmStatic
    fun setAppLocale(context: Context?) {
        val languageCode = AppPrefs.preferences?.getString("language", "en") ?: "en"
        val resources = context!!.resources
        val dm = resources.displayMetrics
        val config = Configuration()
        val locale = Locale(languageCode)
        Locale.setDefault(locale)
        config.locale = locale

        resources.updateConfiguration(config, dm)

        @Suppress("DEPRECATION")
        context.applicationContext.resources.updateConfiguration(config, dm)
        val updatedConfig = resources.configuration
        updatedConfig.setLocale(locale)
        context.applicationContext.createConfigurationContext(updatedConfig)
        context.createConfigurationContext(updatedConfig)
    }
}
