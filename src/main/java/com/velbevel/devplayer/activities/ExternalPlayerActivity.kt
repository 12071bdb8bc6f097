/*
 * Launches an external video player for the URL passed in the intent, then closes itself. onCreate
 * reads the "url" and "player_type" extras, parses the URL into videoUri and branches on the
 * player type. In the "mx" branch it checks for the pro package, launches that or the free package
 * with an explicit component, and shows an install dialog if neither can be started. In the "vlc"
 * branch it checks for the org.videolan.vlc package, sends it a VIEW intent and falls back to
 * showVlcInstallDialog when it is absent or cannot be started.
 */
package com.velbevel.devplayer.activities

import adapters.DialogCallback
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.velbevel.hulktv.R
import app.listeners.ActionClickListener
import app.listeners.DialogClickDispatcher
import app.listeners.ExternalPlayerCloseListener
import listeners.InstallClickListener

class ExternalPlayerActivity : AppCompatActivity(), DialogCallback.Listener {
    /**
     * Null until onCreate parses the "url" extra, and every launch in onCreate reads it after that
     * assignment.
     */
    var videoUri: Uri? = null

    /**
     * Non-cancelable dialog, so back or an outside tap cannot dismiss it and the user must press
     * one of the two buttons; both listeners receive this activity.
     */
    fun showVlcInstallDialog() {
        val dialog = AlertDialog.Builder(this)
        dialog.setTitle(getString(R.string.media_player))
        dialog.setMessage(getString(R.string.alert_vlc_player))
        dialog.setPositiveButton(getString(R.string.install_it), InstallClickListener(this))
        dialog.setNegativeButton(getString(R.string.cancel), DialogClickDispatcher(this, 0))
        dialog.setCancelable(false)
        val alertDialog = dialog.create()
        alertDialog.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing or empty "player_type" becomes "mx", so an intent carrying only a URL takes
        // the mx branch.
        val playerType = intent?.getStringExtra("player_type") ?: ""
        val newPlayerType = if (playerType.isEmpty()) {
            "mx"
        } else {
            playerType
        }
        val extras = intent?.extras
        val videoUrl = extras?.getString("url") ?: ""

        // Without a URL there is nothing to play, so the activity finishes without showing
        // anything.
        if (videoUrl.isEmpty()) {
            this.finish()
        } else {
            videoUri = Uri.parse(videoUrl)
            when (newPlayerType) {
                "mx" -> {
                    // This outer try covers both launches below, so an ActivityNotFoundException
                    // from either one ends in the install dialog.
                    try {
                        var isMxPlayerProInstalled = true
                        try {
                            // The returned info is ignored; the call serves only as a presence
                            // test, since it throws NameNotFoundException when the package is
                            // absent.
                            packageManager.getPackageInfo("com.mxtech.videoplayer.pro", PackageManager.GET_ACTIVITIES)
                        } catch (e: PackageManager.NameNotFoundException) {
                            isMxPlayerProInstalled = false
                            e.printStackTrace()
                        }
                        if (isMxPlayerProInstalled) { // MX Player Pro is installed
                            val intent = Intent().apply {

                                // An explicit component sends the intent straight to that activity
                                // instead of going through intent resolution.
                                setClassName(
                                    "com.mxtech.videoplayer.pro",
                                    "com.mxtech.videoplayer.pro.ActivityScreen"
                                )

                                putExtra("package", packageName)
                                // The type is the HLS playlist MIME type, so the player is handed
                                // the URL as a stream playlist.
                                setDataAndType(videoUri, "application/x-mpegURL")
                                setPackage("com.mxtech.videoplayer.pro")
                            }
                            startActivity(intent)
                            finish()
                        } else { // MX Player Pro is not installed, try the free version
                            // The free package is not checked first; if it is missing,
                            // startActivity throws and the catch below shows the dialog.
                            val intent = Intent().apply {
                                setClassName(
                                    "com.mxtech.videoplayer.ad",
                                    "com.mxtech.videoplayer.ad.ActivityScreen"
                                )

                                putExtra("package", packageName)
                                setDataAndType(videoUri, "application/x-mpegURL")
                            }
                            startActivity(intent)
                            finish()
                        }
                    } catch (e: ActivityNotFoundException) { // No MX Player could be launched
                        val dialog = AlertDialog.Builder(this)
                        dialog.setTitle(getString(R.string.media_player))
                        dialog.setMessage(getString(R.string.alert_mx_player))
                        dialog.setPositiveButton(getString(R.string.install_it), ActionClickListener(this, 0))
                        dialog.setNegativeButton(getString(R.string.cancel), ExternalPlayerCloseListener(this))
                        dialog.setCancelable(false)
                        val alertDialog = dialog.create()
                        alertDialog.show()
                    }
                }
                "vlc" -> {
                    var isVlcPlayerInstalled = true
                    try {
                        packageManager.getPackageInfo("org.videolan.vlc", PackageManager.GET_ACTIVITIES)
                    } catch (e: PackageManager.NameNotFoundException) {
                        isVlcPlayerInstalled = false
                        e.printStackTrace()
                    }
                    if (isVlcPlayerInstalled) {
                        try {
                            val intent = Intent("android.intent.action.VIEW")
                            intent.setPackage("org.videolan.vlc")
                            // videoUri was assigned from Uri.parse a few lines earlier, so the
                            // non-null assertion holds; the normalizing setter lowercases the
                            // scheme and the MIME type.
                            intent.setDataAndTypeAndNormalize(videoUri!!, "video/*")
                            startActivityForResult(intent, 42)
                            overridePendingTransition(R.anim.fade_out, R.anim.fade_in)
                            // Finishing removes this launcher from the back stack, so returning
                            // from the player does not land on a blank screen.
                            finish()
                        } catch (e: ActivityNotFoundException) {
                            showVlcInstallDialog()
                        }
                    } else {
                        showVlcInstallDialog()
                    }
                }
                else -> PlayerFallback.onUnsupportedPlayer()
            }
        }
        // Runs after every branch, including those that have already called finish.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
    }

    override fun onAlert(titleText: String?, msgText: String?) {
    }
}
