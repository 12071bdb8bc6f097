/*
 * Gates the parental control settings behind a password dialog and, once it is passed, shows a
 * tabbed pager of content lists plus an update page. onCreate reads the stored password and builds
 * a ClearConfirmCallback. That callback's setupTabs fills the pager and its onCancel leaves the
 * screen. The callback is handed to both dialog button listeners, so the tabs exist only after one
 * of them calls setupTabs. Back returns RESULT_OK only after unlocked has been set to true.
 */
package com.velbevel.devplayer.activities

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.adapters.ParentalPagerAdapter
import app.callbacks.ClearConfirmCallback
import app.fragment.ContentListFragment
import app.fragment.UpdateFragment
import app.listeners.InjectOnceActivity
import app.listeners.ViewClickDispatcher
import app.parental.AppPrefs
import app.parental.ParentalControlDatabase
import app.recording.ButtonFocusListener
import app.recording.DialogHelper
import app.recording.DismissDialogListener
import app.recording.PasswordSubmitListener
import com.velbevel.hulktv.R
import com.google.android.material.tabs.TabLayout
import javax.inject.Inject

class ParentalControlActivity : InjectOnceActivity() {

    @Inject
    lateinit var parentalControlDataBase: ParentalControlDatabase

    // When set, back returns RESULT_OK instead of the default back handling
    @JvmField
    var unlocked = false

    override fun onBackPressed() {
        if (unlocked)
        {
            setResult(RESULT_OK)
            finish()
        }
        else {
            onBackPressedDispatcher.onBackPressed()
        }
    }

    override fun onResume() {
        super.onResume()
        hideLayouts(findViewById<RelativeLayout?>(R.id.rl_ads), findViewById<RelativeLayout?>(R.id.rl_ads2))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTheme(R.style.AppTheme)
        setContentView(R.layout.activity_parental_control)
        findViewById<TextView?>(R.id.tv_title)?.text = getString(R.string.parental_control)
        findViewById<ImageView?>(R.id.ivBack)?.setOnClickListener(ViewClickDispatcher(this, 11))

        // Read once, before the dialog is built; this value picks the dialog mode and is also
        // passed to PasswordSubmitListener.
        val password = ParentalControlDatabase(this).getPassword("")


        // onCancel goes through onBackPressed, so it yields RESULT_OK only if unlocked was already
        // set.
        val clearConfirmCallback = object : ClearConfirmCallback {
            override fun onCancel() {
                onBackPressed()
            }

            override fun setupTabs() {
                // Tabs follow insertion order: Movies, Series, optional Live, Update; with
                // hideLiveTv true, Update moves from position 3 to 2.
                val adapter = ParentalPagerAdapter(supportFragmentManager)

                adapter.addFragment(ContentListFragment.newInstance("movie"), getString(R.string.movies))

                adapter.addFragment(ContentListFragment.newInstance("series"), getString(R.string.series))

                // The != true test adds Live when preferences are null or the key is missing, and
                // hides it only on an explicit true.
                if (AppPrefs.preferences?.getBoolean("hideLiveTv", false) != true) {
                    adapter.addFragment(ContentListFragment.newInstance("live"), getString(R.string.live))
                }

                adapter.addFragment(UpdateFragment(), getString(R.string.update))

                findViewById<ViewPager?>(R.id.viewPager)?.adapter = adapter
                // setupWithViewPager builds the tabs from the adapter assigned on the line above.
                findViewById<TabLayout?>(R.id.tabLayout)?.setupWithViewPager(findViewById<ViewPager?>(R.id.viewPager))
            }

        }

        try{
            val confirmDialog = DialogHelper.createDialog(this,R.layout.parental_password_dialog)

            confirmDialog.setCanceledOnTouchOutside(false)
            // Neither outside touches nor the back key close the dialog, leaving its two buttons
            // as the way out.
            confirmDialog.setCancelable(false)

            val btn_positive = confirmDialog.findViewById<Button>(R.id.btn_positive)
            val btn_negative = confirmDialog.findViewById<Button>(R.id.btn_negative)
            val etConfirmPass = confirmDialog.findViewById<EditText>(R.id.etConfirmPass)
            val etPwd = confirmDialog.findViewById<EditText>(R.id.etPwd)

            // No stored password yet: ask for a new one with confirmation
            val isPasswordEmpty = password.isEmpty()

            if (isPasswordEmpty) {
                etConfirmPass?.visibility = View.VISIBLE
                etPwd?.visibility = View.VISIBLE
            } else {
                // With an existing password, one field is shown, the keyboard action becomes GO
                // and the positive button reads Unlock.
                etConfirmPass?.visibility = View.GONE
                etPwd?.visibility = View.VISIBLE
                etPwd?.hint = getString(R.string.password)
                etPwd.imeOptions = EditorInfo.IME_ACTION_GO
                btn_positive.text = getString(R.string.unlock)
            }

            btn_positive.setOnClickListener(
                PasswordSubmitListener(
                    etPwd,
                    isPasswordEmpty,
                    etConfirmPass,
                    this,
                    parentalControlDataBase,
                    clearConfirmCallback,
                    confirmDialog,
                    password
                )
            )

            btn_negative.setOnClickListener(DismissDialogListener(clearConfirmCallback, confirmDialog, 0))

            btn_positive.onFocusChangeListener = ButtonFocusListener(btn_positive,this)
            btn_negative.onFocusChangeListener = ButtonFocusListener(btn_negative,this)

            confirmDialog.show()
        } catch (e : Exception) {
            // A failure here is only logged, leaving the screen with neither dialog nor tabs,
            // since tabs come only from the callback.
            e.printStackTrace()
        }
    }
}
