/*
 * Lists the installed apps whose activities resolve a video ACTION_VIEW intent.
 */
package app.repository.jobs

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.net.Uri
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The installed apps that can play a video stream (a video ACTION_VIEW resolves to them), each
 * once.
 */
class InstalledPlayerScan(
    private val packageManager: PackageManager,
    request: Continuation<Any?>?
) : suspend (CoroutineScope) -> ArrayList<ApplicationInfo> {

    override suspend fun invoke(scope: CoroutineScope): ArrayList<ApplicationInfo> {
        val video = Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse("http://localhost/video"), "video/*")
        val apps = ArrayList<ApplicationInfo>()
        for (info in packageManager.queryIntentActivities(video, 0)) {
            // Resolve entries without activityInfo are skipped.
            val app = info.activityInfo?.applicationInfo ?: continue
            // One app can offer several matching activities. Checking the package name keeps each
            // app once.
            if (apps.none { it.packageName == app.packageName }) apps.add(app)
        }
        return apps
    }
}
