/*
 * Hands a video URL from the launching intent to an external player app, named by package, and
 * closes itself once that app starts. It first checks through PackageManager that the package
 * exists. A missing package, no matching activity, or failure of both launch attempts all end in
 * the same non-cancelable install prompt. The first attempt passes the URL as parsed. The second
 * treats it as a local file path served through this app's FileProvider.
 */
package com.velbevel.devplayer.activities

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.WindowManager
import androidx.core.content.FileProvider
import androidx.core.content.ContextCompat
import app.listeners.ActionClickListener
import app.listeners.DialogClickDispatcher
import app.listeners.FullscreenBaseActivity
import com.velbevel.hulktv.R
import java.io.File

class PlayExternalPlayerActivity : FullscreenBaseActivity() {

    var appContext: Context? = null
    @JvmField
    var playerPackageName: String = ""
    var appName: String = ""
    var videoUrl: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = ContextCompat.getColor(this, R.color.colorPrimaryDark)
        appContext = this

        playerPackageName = intent.getStringExtra("package_name") ?: ""

        appName = intent.getStringExtra("app_name") ?: ""

        videoUrl = intent.getStringExtra("url")

        // appContext was set to this just above, so the null checks here and below do not block
        // the launch.
        val isInternalPlayerInstalled = isPackageInstalled(playerPackageName, appContext)

        if (isInternalPlayerInstalled) {
            if (appContext != null) {
                try {
                    val intent = Intent(Intent.ACTION_VIEW).apply {
                        setPackage(playerPackageName)
                        setDataAndType(Uri.parse(videoUrl), "video/*")
                        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    }
                    startActivity(intent)
                    overridePendingTransition(R.anim.fade_out, R.anim.fade_in)
                    finish()
                } catch (e: ActivityNotFoundException) {
                    e.printStackTrace()
                    showInstallDialog()
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Retry with a content URI for a local file
                    try {
                        val file = File(videoUrl ?: "")
                        val videoURI = FileProvider.getUriForFile(this, applicationContext.packageName + ".provider", file)

                        val intent = Intent(Intent.ACTION_VIEW).apply {
                            setPackage(playerPackageName)
                            setDataAndType(videoURI, "video/*")
                            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        }
                        startActivity(intent)
                        overridePendingTransition(R.anim.fade_out, R.anim.fade_in)
                        finish()
                    } catch (e: Exception) {
                        showInstallDialog()
                    }
                }
            }
        } else {
            showInstallDialog()
        }

        // Runs after the launch attempts, so it applies while the install prompt is showing; after
        // a successful launch, finish has already been called.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
    }

    private fun isPackageInstalled(packageName: String, context: Context?): Boolean {
        if (context == null) return false
        return try {
            // The returned info is ignored; only whether the lookup throws NameNotFoundException
            // decides the result.
            context.packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * appName prefixes the message, and with cancel disabled the prompt stays until one of its two
     * buttons is pressed.
     */
    fun showInstallDialog() {
        val dialog = AlertDialog.Builder(this)
        dialog.setTitle(resources.getString(R.string.media_player))
        dialog.setMessage(appName + " " + resources.getString(R.string.alert_player))
        dialog.setPositiveButton(
            resources.getString(R.string.install_it),
            DialogClickDispatcher(this, 1)
        )
        dialog.setNegativeButton(
            resources.getString(R.string.cancel),
            ActionClickListener(this, 1)
        )
        dialog.setCancelable(false)
        dialog.create().show()
    }
}
