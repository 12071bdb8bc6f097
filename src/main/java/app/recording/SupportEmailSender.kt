/*
 * Opens a chooser for sending a support email prefilled with device and app details.
 */
package app.recording

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import com.velbevel.hulktv.R

object SupportEmailSender {

    /**
     * Builds the subject from either the login-problem or the app-support string plus the app
     * name. The body carries the Android release, the installed version name and the device brand
     * and model. If the package lookup or the activity start throws, the error is printed and no
     * chooser appears.
     */
    fun sendSupportEmail(context: Context, isForLogin: Boolean) {
        val appName = context.getString(R.string.app_name)
        val appVersion: String?
        val osVersion = Build.VERSION.RELEASE
        try {

            val manager = context.packageManager
            val info = manager.getPackageInfo(context.packageName, 0)
            appVersion = info.versionName
            var textMessage = ""
            textMessage += context.getString(R.string.help) + " ("
            textMessage += osVersion
            textMessage += "\n  App v$appVersion"
            textMessage += "\n Device: " + Build.BRAND + ", " + Build.MODEL

            val mailto = "help@support.example"
            val emailIntent = Intent(Intent.ACTION_SEND)
            // The message/rfc822 type steers the chooser toward apps that handle email.
            emailIntent.type = "message/rfc822"
            emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(mailto))
            if (isForLogin)
                emailIntent.putExtra(
                    Intent.EXTRA_SUBJECT,
                    context.getString(R.string.login_problem) + " - " + appName
                )
            else
                emailIntent.putExtra(
                    Intent.EXTRA_SUBJECT,
                    context.getString(R.string.app_support) + " - " + appName
                )
            emailIntent.putExtra(Intent.EXTRA_TEXT, textMessage)

            // Wrapping the intent in a chooser makes the user pick an app each time instead of
            // using a saved default.
            context.startActivity(Intent.createChooser(emailIntent, "Send email:"))

        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
