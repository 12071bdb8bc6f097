/*
 * Runs one backup or restore of selected app data through the system document picker. The
 * launching intent's action puts the screen into backup or restore mode and fills in the shown
 * path. The positive and browse buttons then open a create-document picker for backup, or a
 * content picker for restore. The picked URI comes back through one of two result launchers to
 * runBackUpOrRestore, which shows a progress dialog and launches a job in the view model's scope.
 * The view model's result LiveData dismisses the dialog and closes the screen on success, so the
 * mode and include flags must be set before a file is picked.
 */
package com.velbevel.devplayer.activities

import app.adapters.ActionClickListener
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.viewModelScope
import com.velbevel.devplayer.viewmodels.BackUpViewModel
import com.velbevel.hulktv.R
import continuation.BackUpJob
import app.viewmodel.continuation.BackUpRestoreJob
import kotlinx.coroutines.launch
import app.listeners.BackUpBaseActivity
import app.listeners.ClickHandler
import app.recording.ActivityUtils
import app.recording.AppUtils
import app.recording.ButtonFocusListener
import app.recording.ProgressDialogHelper
import app.recording.DialogHelper

class BackUpActivity : BackUpBaseActivity() {
    /**
     * Caches views by id for findViewCached. It belongs to one activity instance, so the cache
     * starts empty after a recreate.
     */
    var viewCache: MutableMap<Int, View> = LinkedHashMap()

    /**
     * Set in onCreate from the intent action and left true for any action other than "restore". It
     * decides both which picker opens and which job runs.
     */
    @JvmField
    var isBackUpMode = true

    /**
     * The include flags all start true. They are passed to each job in the order the job expects,
     * which puts user data before EPG data.
     */
    @JvmField
    var includeLiveStreams = true
    @JvmField
    var includeVodStreams = true
    @JvmField
    var includeSeriesStreams = true
    @JvmField
    var includeEpgData = true
    @JvmField
    var includeUserData = true
    @JvmField
    var includeSettings = true

    /**
     * Shown in tvPath. For backup it comes from AppUtils.getBackUpPath and for restore from
     * getRestorePath. Only the restore job receives it, and it stays empty when the action is
     * neither.
     */
    @JvmField
    var backUpPath = ""
    val viewModel: BackUpViewModel by viewModels()

    /**
     * Registered while the activity is constructed, because the activity result API requires
     * registration before the activity is started. A cancelled picker, or a result without a URI,
     * does nothing.
     */
    var createDocumentLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) {
                it.data?.data?.let { uri -> runBackUpOrRestore(uri) }
            }
        }

    /**
     * Receives the file chosen for restore and handles it the same way as the backup launcher.
     * Both end in runBackUpOrRestore, which reads isBackUpMode to choose the job.
     */
    var openDocumentLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (it.resultCode == RESULT_OK) {
                it.data?.data?.let { devFileUri -> runBackUpOrRestore(devFileUri) }
            }
        }

    fun runBackUpOrRestore(uri: Uri?) {
        // The parts' check boxes are read (ClickHandler 3) before the picker opens; the job waits
        // for the file it returns.
        if (uri == null) return
        // The dialog stays up until backupResult or restoreResult emits. A false result dismisses
        // it but keeps the screen open.
        ProgressDialogHelper.show(this)
        if (isBackUpMode) {
            // The job is launched in the view model's scope, so its lifetime follows the view
            // model rather than this activity's views.
            viewModel.viewModelScope.launch(
                block = BackUpJob(
                    viewModel,
                    includeLiveStreams,
                    includeVodStreams,
                    includeSeriesStreams,
                    includeUserData,
                    includeEpgData,
                    includeSettings,
                    uri,
                    null
                )
            )
        } else viewModel.viewModelScope.launch(
            block = BackUpRestoreJob(
                uri,
                viewModel,
                includeLiveStreams,
                includeVodStreams,
                includeSeriesStreams,
                includeUserData,
                includeEpgData,
                includeSettings,
                backUpPath,
                null
            )
        )
    }

    fun launchBackUpFilePicker() {
        // Any exception while launching, such as no app handling the create-document intent, is
        // printed and the click does nothing more.
        try {
            // Suggests a file name built from "backup", the suffix from AppUtils.getFileNameSuffix
            // and ".dev". The user can change it in the picker.
            val intent = Intent(Intent.ACTION_CREATE_DOCUMENT).apply {
                addCategory(Intent.CATEGORY_OPENABLE)
                type = "application/whatever"
                putExtra(
                    Intent.EXTRA_TITLE,
                    "backup" + AppUtils.getFileNameSuffix() + ".dev"
                )
            }
            createDocumentLauncher.launch(intent, null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * getOrPut is inline, so the return inside the lambda leaves findViewCached with null and
     * caches nothing. A missing id is looked up again on every call, while a found view is stored
     * once.
     */
    override fun findViewCached(id: Int): View? =
        viewCache.getOrPut(id) { findViewById(id) ?: return null }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Turning to landscape recreates the activity, so onCreate runs again with the same intent
        // and re-applies the mode. Other changes keep the current views.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) recreate()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityUtils.beforeSetContent(this)
        setContentView(R.layout.activity_back_up)

        // Both observers end the progress shown by runBackUpOrRestore, and only a true result
        // closes the screen.
        viewModel.backupResult.observe(this) {
            ProgressDialogHelper.dismiss()
            if (it) finish()
        }
        viewModel.restoreResult.observe(this) {
            ProgressDialogHelper.dismiss()
            if (it) finish()
        }

        (findViewCached(R.id.btn_negative) as Button?)?.text = getString(R.string.back)
        // The positive and browse buttons do the same work. The only difference is that this one
        // also puts EXTRA_ALLOW_MULTIPLE set to false on the restore picker.
        findViewCached(R.id.btn_positive)?.setOnClickListener {
            ClickHandler(this, 3).onClick(it)
            if (isBackUpMode) {
                launchBackUpFilePicker()
            } else {
                // Restore accepts any MIME type through ACTION_GET_CONTENT, and the result goes to
                // openDocumentLauncher.
                val pickIntent = Intent(Intent.ACTION_GET_CONTENT)
                    .addCategory(Intent.CATEGORY_OPENABLE)
                    .setType("*/*")
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)
                openDocumentLauncher.launch(pickIntent)
            }
        }

        findViewCached(R.id.ivBack)?.setOnClickListener { finish() }
        findViewCached(R.id.btn_negative)?.setOnClickListener { finish() }
        findViewCached(R.id.btn_positive)?.setOnFocusChangeListener(
            ButtonFocusListener(
                findViewCached(R.id.btn_positive),
                this
            )
        )
        findViewCached(R.id.btn_negative)?.setOnFocusChangeListener(
            ButtonFocusListener(
                findViewCached(R.id.btn_negative),
                this
            )
        )
        findViewCached(R.id.btnBrowse)?.setOnFocusChangeListener(
            ButtonFocusListener(
                findViewCached(R.id.btnBrowse),
                this
            )
        )

        findViewCached(R.id.btnBrowse)?.setOnClickListener {
            ClickHandler(this, 3).onClick(it)
            if (isBackUpMode) {
                launchBackUpFilePicker()
            } else {
                val pickIntent = Intent(Intent.ACTION_GET_CONTENT)
                    .addCategory(Intent.CATEGORY_OPENABLE)
                    .setType("*/*")
                openDocumentLauncher.launch(pickIntent)
            }
        }

        // A null action, or one other than these two exact, case-sensitive strings, leaves backup
        // mode with an empty path and the layout's default texts.
        intent?.action?.let { action ->
            when (action) {
                "BackUp" -> {

                    this@BackUpActivity.isBackUpMode = true

                    (findViewCached(R.id.btn_positive) as Button?)?.text =
                        getString(R.string.back_up)
                    (findViewCached(R.id.tv_title) as TextView?)?.text = getString(R.string.back_up)
                    (findViewCached(R.id.text_title) as TextView?)?.text = getString(R.string.back_up)

                    // The path is only displayed here; the backup job writes to the URI the picker
                    // returns.
                    backUpPath = AppUtils.getBackUpPath()
                    (findViewCached(R.id.tvPath) as TextView?)?.text = backUpPath

                    findViewCached(R.id.btnBrowse)?.visibility = View.VISIBLE
                }

                "restore" -> {
                    this@BackUpActivity.isBackUpMode = false

                    (findViewCached(R.id.btn_positive) as Button?)?.text =
                        getString(R.string.restore)
                    (findViewCached(R.id.tv_title) as TextView?)?.text = getString(R.string.restore)
                    (findViewCached(R.id.text_title) as TextView?)?.text = getString(R.string.restore)

                    findViewCached(R.id.btnBrowse)?.visibility = View.VISIBLE

                    // getRestorePath gets null here. Its result is also passed to BackUpRestoreJob
                    // together with the picked URI.
                    backUpPath = AppUtils.getRestorePath(null)
                    (findViewCached(R.id.tvPath) as TextView?)?.text = backUpPath
                }

                else -> Unit
            }
        }

        hideLayouts(
            (findViewCached(R.id.rl_ads) as RelativeLayout?),
            (findViewCached(R.id.rl_ads2) as RelativeLayout?)
        )
        ActivityUtils.afterSetContent(this)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 200 is handled; any other code reaches the superclass alone.
        when (requestCode) {
            200 -> {
                // An empty grantResults array, as when the request is interrupted, counts as
                // denied.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.i("BackUpActivity", "Permission granted")
                } else {
                    // shouldShowRequestPermissionRationale exists from API 23, hence the version
                    // check. Below that level, a denial shows nothing.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // Permission denied permanently: explain why it is needed
                        if (permissions.isNotEmpty() && !shouldShowRequestPermissionRationale(
                                permissions[0]
                            )
                        )
                            try {
                                val dialog: Dialog =
                                    DialogHelper.createDialog(this, R.layout.confirmation_dialog)
                                // Touches outside the dialog do not close it.
                                dialog.setCanceledOnTouchOutside(false)
                                val tv_description = dialog.findViewById<TextView>(R.id.tv_description)
                                val tv_title = dialog.findViewById<TextView>(R.id.tv_title)

                                tv_title?.text = getString(R.string.permission)
                                tv_description?.text = getString(R.string.permission_required)

                                val btn_yes = dialog.findViewById<Button>(R.id.btn_yes)
                                btn_yes.text = getString(R.string.ok)
                                // What OK does is left to ActionClickListener with action 4; the
                                // other button only dismisses the dialog.
                                btn_yes.setOnClickListener(ActionClickListener(this, dialog, 4))
                                val btn_no = dialog.findViewById<Button>(R.id.btn_no)
                                btn_no.setOnClickListener {
                                    dialog.dismiss()
                                }

                                btn_yes.setOnFocusChangeListener(
                                    ButtonFocusListener(
                                        btn_yes,
                                        this
                                    )
                                )
                                btn_no.setOnFocusChangeListener(
                                    ButtonFocusListener(
                                        btn_no,
                                        this
                                    )
                                )

                                // Showing a dialog on a finishing activity would fail to attach
                                // its window, so it is skipped then. Any exception while building
                                // the dialog is printed.
                                if (!this@BackUpActivity.isFinishing)
                                    dialog.show()
                            } catch (ex: Exception) {
                                ex.printStackTrace()
                            }
                    }
                }
            }
        }
    }
}
