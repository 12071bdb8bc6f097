/*
 * Shows the saved profiles from MultiUserViewModel in a RecyclerView, and the adapter reports
 * clicks back through UserActionListener. A profile click sends "xtream code m3u" entries to
 * validateM3u and every other type to toggleUser. The success LiveData then opens
 * ImportM3uActivity or shows a toast, and loggedIn is handed to ActionCallback. After an edit, the
 * list is reloaded through the addUserLauncher result. After a delete, it is reloaded right after
 * the confirmed deleteUser call.
 */
package com.velbevel.devplayer.activities

import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapters.MultiUserAdapter
import app.callbacks.ClearConfirmCallback
import app.interfaces.UserActionListener
import app.listeners.ActionCallback
import app.listeners.MultiUserBaseActivity
import app.listeners.ViewClickDispatcher
import app.recording.ActivityUtils
import app.recording.AppUtils
import app.recording.DialogHelper
import app.recording.StyledToast
import com.velbevel.devplayer.models.MultiUserDBModel
import com.velbevel.devplayer.viewmodels.MultiUserViewModel
import com.velbevel.hulktv.R
import kotlinx.android.synthetic.main.activity_multi_user.*

class MultiUserActivity : MultiUserBaseActivity(), UserActionListener {

    private val viewModel: MultiUserViewModel by viewModels()
    private var adapter: MultiUserAdapter? = null
    // This same list instance is cleared and refilled on every users emission, so it always
    // mirrors the latest list.
    private var users: ArrayList<MultiUserDBModel> = ArrayList()

    // Reloads the list whenever the launched screen returns, whatever its result code.
    // The restore entry (ViewClickDispatcher 9) starts the backup screen with it too.
    @JvmField
    val addUserLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            loadUsers()
    }


    // Nothing is returned here; the result arrives later through the users observer in onCreate.
    private fun loadUsers() {
        viewModel.loadUsers()
    }

    // Passing true means there are profiles, so the list is shown. Passing false shows the empty
    // panel and moves focus to ll_add_user, with the D-pad "up" direction leading to iv_add.
    private fun showEmptyState(show: Boolean) {
        if (show) {
            ll_empty?.visibility = View.GONE
            recyclerView?.visibility = View.VISIBLE
        } else {
            ll_empty?.visibility = View.VISIBLE
            ll_add_user?.requestFocus()
            ll_add_user?.requestFocusFromTouch()
            ll_add_user?.nextFocusUpId = R.id.iv_add
            recyclerView?.visibility = View.GONE
        }
    }

    override fun onUserClick(user: MultiUserDBModel) {
        // This is an exact, case-sensitive string match; any other type, including null, goes to
        // toggleUser.
        if (user.type == "xtream code m3u") {
            viewModel.validateM3u(user, false)
        } else {
            viewModel.toggleUser(user, false)
        }
    }

    override fun onEditClick(user: MultiUserDBModel) {
        val intent = Intent(this, EditProfileActivity::class.java)
        // The whole profile travels under the "model" key, which needs MultiUserDBModel to be
        // Parcelable or Serializable for this overload.
        intent.putExtra("model", user)
        addUserLauncher.launch(intent, null)
    }

    // The String identifier is passed unchanged to deleteUser; cancelling leaves the list as it
    // is.
    override fun onDeleteClick(user: String?) {
        DialogHelper.showConfirmationDialog(
            this,
            resources.getString(R.string.confirmation),
            resources.getString(R.string.profile_delete_confirmation),
            object : ClearConfirmCallback {
                override fun onConfirm() {
                    viewModel.deleteUser(user)
                    loadUsers()
                }

                override fun onCancel() {
                    // Do nothing on cancel
                }
            }
        )
    }

    override fun onBackPressed() {
        // Back never finishes this screen directly; it always opens the exit dialog.
        DialogHelper.showExitDialog(this)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // On non-TV devices, recreate is requested before applyOrientation runs on the current
        // instance.
        if (!AppUtils.isTelevision(this)) {
            this.recreate()
        }
        AppUtils.applyOrientation(newConfig.orientation, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ActivityUtils.applyTheme(this)
        setContentView(R.layout.activity_multi_user)
        ll_add?.visibility = View.VISIBLE
        ivBack?.visibility = View.INVISIBLE
        ivBack?.isFocusable = false
        tv_title?.text = getString(R.string.profile)
        tvAdd?.text = getString(R.string.add_user)

        // Initialize RecyclerView with proper setup
        recyclerView?.layoutManager = if (AppUtils.isTelevision(this) || AppUtils.isTablet(this)) {
            GridLayoutManager(this, 2)
        } else {
            LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        }

        // Both add entries use plain startActivity rather than addUserLauncher, so returning from
        // WelcomeActivity does not call loadUsers.
        ll_add_user?.setOnClickListener {
            startActivity(Intent(this, WelcomeActivity::class.java))
        }

        ll_add?.setOnClickListener {
            startActivity(Intent(this, WelcomeActivity::class.java))
        }

        ll_restore_backup?.setOnClickListener(ViewClickDispatcher(this, 9))

        // The restore entry is hidden right after its listener is attached.
        ll_restore_backup?.visibility = View.GONE

        viewModel.users.observe(this) { list ->
            users.apply {
                clear()
                list.let { addAll(it) }
            }
            
            // Each emission creates a new adapter and replaces the previous one.
            adapter = MultiUserAdapter(this).apply {
                submitList(users)
            }
            recyclerView?.adapter = adapter
            showEmptyState(users.isNotEmpty())
        }

        viewModel.loading.observe(this) { }
        // Login state changes are handled by ActionCallback with code 3.
        viewModel.loggedIn.observe(this, ActionCallback(this, 3))

        viewModel.loadingState.observe(this) { isLoading ->
            if (isLoading) {
                loading_progress?.visibility = View.VISIBLE
            } else {
                loading_progress?.visibility = View.GONE
            }
        }

        viewModel.success.observe(this) { result ->
            if (result) {
                val intent = Intent(this, ImportM3uActivity::class.java)
                startActivity(intent)
                this.finishAffinity()
            } else {
                StyledToast.makeToast(
                    this,
                    getString(R.string.url_not_valid),
                    3000, 3
                ).show()
            }
        }



        // Load users
        loadUsers()
    }

    override fun onResume() {
        super.onResume()
        // The navigation bar is recoloured on every resume, but only on non-TV devices; any
        // failure is only logged.
        if (!AppUtils.isTelevision(this)) {
            try {
                window?.navigationBarColor = AppUtils.statusBarColor(this)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }
}
