package app.recording

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/** The storage access a backup or restore needs before Android 11; there the screen asks for it (request 200). */
object PermissionUtils {
    @JvmStatic
    fun hasPermission(activity: Activity): Boolean {
        if (Build.VERSION.SDK_INT >= 30 || ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            return true
        }
        ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 200)
        return false
    }
}
