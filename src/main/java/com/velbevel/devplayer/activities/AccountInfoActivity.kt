/*
 * Shows account details read from AppPreferences. Each stored string is shown as is, or as the N/A
 * string when it is missing or empty. The expiry and creation values are read as Unix seconds and
 * formatted as US-English dates. onCreate wires the back and button listeners, fills the fields
 * once, then observes the view model's loading and loggedIn data with observers bound to this
 * activity.
 */
package com.velbevel.devplayer.activities

import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.viewModels
import app.listeners.ClickHandler
import app.listeners.ClickListenerAdapter
import app.listeners.InjectableActivity
import app.listeners.ObserverAdapter
import app.listeners.ResultObserver
import app.listeners.ViewClickDispatcher
import app.parental.AppPreferences
import app.recording.ActivityUtils
import app.recording.ButtonFocusListener
import com.velbevel.devplayer.viewmodels.LogViewModel
import com.velbevel.hulktv.R
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class AccountInfoActivity : InjectableActivity() {

    /**
     * Created lazily on first access and kept across configuration changes by the activity's
     * ViewModelStore.
     */
    val viewModel by viewModels<LogViewModel>()


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityUtils.applyTheme(this)
        setContentView(R.layout.activity_account_info)

        findViewById<TextView>(R.id.tv_title)?.text = getString(R.string.account_info)
        findViewById<ImageView>(R.id.ivBack)?.setOnClickListener(
            ClickListenerAdapter(
                this,
                DEFAULT_INDEX
            )
        )
        // The shared buttons are relabeled: positive as refresh with index 1, negative as back
        // with the default index.
        findViewById<Button>(R.id.btn_positive)?.text = getString(R.string.refresh)
        findViewById<Button>(R.id.btn_negative)?.text = getString(R.string.back)
        findViewById<Button>(R.id.btn_negative)?.setOnClickListener(
            ClickHandler(
                this,
                DEFAULT_INDEX
            )
        )
        findViewById<Button>(R.id.btn_positive)?.setOnClickListener(ViewClickDispatcher(this, 1))
        // Each button gets a focus listener built from its own view, looked up again here.
        findViewById<Button>(R.id.btn_positive)?.onFocusChangeListener =
            ButtonFocusListener(findViewById(R.id.btn_positive), this)
        findViewById<Button>(R.id.btn_negative)?.onFocusChangeListener =
            ButtonFocusListener(findViewById(R.id.btn_negative), this)

        // Runs before the observers attach, so the stored values appear at once.
        updateAccountInfo()

        viewModel.loading.observe(this, ObserverAdapter(this, DEFAULT_INDEX))
        viewModel.loggedIn.observe(this, ResultObserver(this, DEFAULT_INDEX))
    }

    fun updateAccountInfo() {
        // prefs can be null, so each read falls back to an empty string, which is then shown as
        // N/A below.
        val username = AppPreferences.prefs?.getString("username", "") ?: ""
        val status =
            AppPreferences.prefs?.getString("status", "") ?: ""
        val activeConnection = AppPreferences.prefs?.getString(
            "activeconnection",
            ""
        ) ?: ""
        // With no elvis this stays nullable, which is why it is checked with isNullOrEmpty.
        val maxConnection = AppPreferences.prefs?.getString("MaxConnection", "")
        // Defaults to No rather than empty, so a missing key shows No instead of N/A.
        val isTrial = AppPreferences.prefs?.getString("istrail", "No") ?: "No"
        val createdAt = AppPreferences.prefs?.getString("createdAt", "") ?: ""

        if (username.isNotEmpty()) {
            findViewById<TextView>(R.id.tv_username)?.text = username
        } else {
            findViewById<TextView>(R.id.tv_username)?.text = getString(R.string.n_a)
        }
        if (status.isNotEmpty()) {
            findViewById<TextView>(R.id.tv_account_status)?.text = status
        } else {
            findViewById<TextView>(R.id.tv_account_status)?.text = getString(R.string.n_a)
        }

        findViewById<TextView>(R.id.tv_expriy)?.let {
            val expdate =
                AppPreferences.prefs?.getString("expdate", "") ?: ""

            // This fallback applies when expdate is not an Int, giving one second after the epoch.
            // Values above 2147483647, such as 3000000000, also fail toInt and take this fallback.
            var expdateinlong = 1

            var finalDate = ""
            if (expdate.isNotEmpty()) {
                try {
                    expdateinlong = expdate.toInt()
                } catch (e: NumberFormatException) {
                    // keeps the default value
                }
                val sdf = SimpleDateFormat("MMMM d, yyyy", Locale.US)
                // Converting to Long before multiplying turns 2000000000 seconds into
                // 2000000000000 ms without Int overflow. The date is formatted in the device's
                // default time zone.
                val netDate = Date((expdateinlong.toLong()) * 1000)
                finalDate = sdf.format(netDate)
            } else {
                // An empty expiry means no end date, so the unlimited string is shown.
                finalDate = getString(R.string.unlimited) ?: AppActivity.getAppContext().getString(R.string.unlimited)
            }
            it.text = finalDate
        }

        if (activeConnection.isNotEmpty()) {
            findViewById<TextView>(R.id.tv_active_connection)?.text = activeConnection
        } else {
            findViewById<TextView>(R.id.tv_active_connection)?.text = getString(R.string.n_a)
        }
        if (!maxConnection.isNullOrEmpty()) {
            findViewById<TextView>(R.id.tv_max_connection)?.text = maxConnection
        } else {
            findViewById<TextView>(R.id.tv_max_connection)?.text = getString(R.string.n_a)
        }
        if (isTrial.isNotEmpty()) {
            findViewById<TextView>(R.id.tv_istrail)?.text = isTrial
        } else {
            findViewById<TextView>(R.id.tv_istrail)?.text = getString(R.string.n_a)
        }
        if (createdAt.isNotEmpty()) {
            // Uses the same seconds parsing and fallback as the expiry field.
            var createdAtInLong = 1
            try {
                createdAtInLong = createdAt.toInt()
            } catch (e: NumberFormatException) {
                // keeps the default value
            }
            val sdf = SimpleDateFormat("MMMM d, yyyy", Locale.US)
            val netDate = Date((createdAtInLong.toLong()) * 1000)
            val finalDate = sdf.format(netDate)
            findViewById<TextView>(R.id.tv_created_at)?.text = finalDate
        } else {
            findViewById<TextView>(R.id.tv_created_at)?.text = getString(R.string.n_a)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, passing both ad containers to the inherited hideLayouts.
        hideLayouts(findViewById<RelativeLayout>(R.id.rl_ads),findViewById<RelativeLayout>(R.id.rl_ads2))
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
