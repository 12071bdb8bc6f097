/*
 * Shows an about screen: header icons with click listeners, a version label and a vertical list of
 * menu rows built from a key, a title and an icon. Each row is a DeviceItem whose key string is
 * the same text that handleMenuClick matches. A match opens a browser page, a share sheet, a
 * support email or another activity of this app. onChoice copies a support address to the
 * clipboard whenever a choice arrives.
 */
package com.velbevel.devplayer.activities

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.adapters.ProfileAdapter
import app.callbacks.ChoiceCallback
import app.listeners.AboutClickListener
import app.listeners.AboutSettingsCallback
import app.listeners.ActivityClickListener
import ui.BasicClickListener
import app.listeners.FullscreenBaseActivity
import app.listeners.LayoutUtils
import app.listeners.ToastHelper
import app.listeners.ViewClickDispatcher
import app.recording.ActivityUtils
import app.recording.AppUtils
import app.recording.SupportEmailSender
import com.velbevel.hulktv.R
import models.DeviceItem

class AboutActivity : FullscreenBaseActivity(), ChoiceCallback {

    /**
     * Filled by addMenuItem during onCreate before the list adapter receives it, so rows show in
     * the order added.
     */
    val menuItems = ArrayList<DeviceItem>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityUtils.applyTheme(this)
        setContentView(R.layout.activity_about)

        // Each header icon gets a listener built from this activity and an index, and the same
        // listener types are reused with index 1 further down.
        findViewById<ImageView>(R.id.ivBack)?.setOnClickListener(BasicClickListener(this, DEFAULT_INDEX))
        findViewById<ImageView>(R.id.ivGram)?.setOnClickListener(AboutClickListener(this, DEFAULT_INDEX))
        findViewById<ImageView>(R.id.ivSkype)?.setOnClickListener(ViewClickDispatcher(this, DEFAULT_INDEX))
        findViewById<ImageView>(R.id.ivTele)?.setOnClickListener(ActivityClickListener(this, DEFAULT_INDEX))
        findViewById<ImageView>(R.id.ivWhatsApp)?.setOnClickListener(BasicClickListener(this, 1))
        // The listener stays attached, but a GONE view is neither drawn nor clickable.
        findViewById<ImageView>(R.id.ivWhatsApp)?.visibility = View.GONE
        findViewById<ImageView>(R.id.ivYoutube)?.setOnClickListener(AboutClickListener(this, 1))


        // A fixed suffix is appended to the localized version label.
        val versionText = getString(R.string.version) + "-1.1"
        findViewById<TextView>(R.id.tv_app_version)?.text = versionText

        // The first argument is the key that handleMenuClick compares against, so renaming it here
        // needs the same change there.
        addMenuItem(
            "youtube",
            getString(R.string.how_use_app),
            ContextCompat.getDrawable(
                this,
                R.drawable.ic_youtube
            )
        )
        addMenuItem(
            "Join Telegram Group",
            getString(R.string.join_telegram_group),
            ContextCompat.getDrawable(
                this,
                R.drawable.ic_logout_gray
            )
        )
        addMenuItem(
            "In App Purchase",
            getString(R.string.in_app_purchase),
            ContextCompat.getDrawable(
                this,
                R.drawable.ic_shopping_cart
            )
        )
        addMenuItem(
            "share",
            getString(R.string.recommended_to_friends),
            ContextCompat.getDrawable(
                this,
                R.drawable.ic_share
            )
        )
        addMenuItem(
            "Rate Us",
            getString(R.string.rate_us),
            ContextCompat.getDrawable(
                this,
                R.drawable.ic_like
            )
        )
        addMenuItem(
            "Help and Support",
            getString(R.string.help_support),
            ContextCompat.getDrawable(
                this,
                R.drawable.ic_support
            )
        )
        addMenuItem(
            "Check Update",
            getString(R.string.check_update),
            ContextCompat.getDrawable(
                this,
                R.drawable.ic_refresh
            )
        )

        // This row is added only when AppUtils reports the other-app entry is not hidden.
        if (!AppUtils.isOtherAppHidden(this)) {
            addMenuItem(
                "Other App", getString(R.string.other_application), ContextCompat.getDrawable(
                    this,
                    R.drawable.ic_mobile_application
                )
            )
        }

        // The layout manager is set before the adapter, and both lookups are null-safe, so a
        // layout without this list skips both steps.
        findViewById<RecyclerView>(R.id.recyclerView)?.let {
            LayoutUtils.setupLayoutManager(
                RecyclerView.VERTICAL,
                false,
                it
            )
        }
        findViewById<RecyclerView>(R.id.recyclerView)?.adapter =
            ProfileAdapter(this, menuItems, AboutSettingsCallback(this))

    }

    /**
     * icon stays nullable because ContextCompat.getDrawable returns Drawable?.
     */
    fun addMenuItem(key: String, text: String, icon: Drawable?) {
        val item = DeviceItem().apply {
            this.key = key
            title = text
            this.icon = icon
        }
        menuItems.add(item)
    }

    /**
     * A key with no branch here falls through the when with no effect.
     */
    fun handleMenuClick(menuType: String) {
        when (menuType) {
            "youtube" -> {
                // startActivity throws ActivityNotFoundException when nothing can handle a view
                // intent. Only this branch tells the user through a toast; the other guarded
                // branches just print the trace.
                try {
                    val browserIntent =
                        Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/channel/UCexamplechannel0000000"))
                    startActivity(browserIntent)
                } catch (e: Exception) {
                    e.printStackTrace()
                    ToastHelper.showToast(getString(R.string.device_not_supported), 3000, 3)
                }
            }
            "Join Telegram Group" -> {
                try {
                    val browserIntent =
                        Intent(Intent.ACTION_VIEW).apply {
                            data = Uri.parse("https://t.me/+ExampleInviteCode")
                        }
                    startActivity(browserIntent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            "share" -> {
                try {
                    // The message and the store page link go out as one plain-text extra, and
                    // without a chooser the system picks the receiving app.
                    val msg =
                        getString(R.string.share_app_message) + " https://play.google.com/store/apps/details?id=com.example.player&hl=en"
                    val intent = Intent(Intent.ACTION_SEND).apply {
                        type = "text/plain"
                        putExtra(Intent.EXTRA_TEXT, msg)
                    }
                    startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            "Help and Support" -> SupportEmailSender.sendSupportEmail(this,false)
            "Check Update" -> {
                // These explicit intents name this app's own activity classes and are not wrapped
                // in try/catch.
                startActivity(
                    Intent(
                        this,
                        AppUpdateActivity::class.java
                    ))
            }
            "Other App" ->{
                startActivity(Intent(this, OtherAppActivity::class.java))
            }
            "Get app for android tv" -> {
                try {
                    val browserIntent = Intent(
                        Intent.ACTION_VIEW
                    ).apply {
                        data = Uri.parse(
                            "https://player-app.example/app"
                        )
                    }
                    startActivity(browserIntent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }


    /** The Skype dialog's "Copy Email" (ActionClickListener 6): the support address to the clipboard. */
    override fun onChoice(choice: Int) {
        (getSystemService(CLIPBOARD_SERVICE) as ClipboardManager)
            .setPrimaryClip(ClipData.newPlainText("Email", "support@mail.example"))
    }

    companion object {
        /**
         * Index passed to most header listeners in onCreate.
         */
        const val DEFAULT_INDEX = 0
    }
}
