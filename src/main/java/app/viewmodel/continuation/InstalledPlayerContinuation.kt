/*
 * Scans installed apps with the given PackageManager on the repository's io dispatcher and stores
 * the result in installedApps. Only the dispatcher comes from the repository; the scan job
 * receives just the PackageManager.
 */
package app.viewmodel.continuation

import android.content.pm.PackageManager
import com.velbevel.devplayer.viewmodels.ExternalPlayerViewModel
import kotlinx.coroutines.withContext
import app.repository.jobs.InstalledPlayerScan

class InstalledPlayerContinuation(
    private val viewModel: ExternalPlayerViewModel,
    private val packageManager: PackageManager
) {
    suspend fun run() {
        val repository = viewModel.repository
        val installedApps = withContext(
            repository.dispatchers.io,
            InstalledPlayerScan(
                packageManager = packageManager,
                request = null
            )
        )
        viewModel.installedApps.value = installedApps
    }
}
