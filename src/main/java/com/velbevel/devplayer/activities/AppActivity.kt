/*
 * Application start-up: keeps the instance in mApp for static context access, opens three named
 * preference stores into shared holders, and queues three background jobs that run one after
 * another.
 */
package com.velbevel.devplayer.activities

import android.content.Context
import androidx.appcompat.app.AppCompatDelegate
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.listeners.AppActivityBase
import app.parental.AppPreferences
import app.parental.AppPrefs
import app.settings.MyPrefs
import com.velbevel.devplayer.utils.P3
import com.velbevel.devplayer.utils.P4
import com.velbevel.devplayer.utils.P5Json

class AppActivity : AppActivityBase() {
    companion object {
        @JvmField
        var mApp: AppActivity? = null

        @JvmStatic
        fun getAppContext(): Context {
            // Throws if called before onCreate has stored the instance.
            return mApp!!.applicationContext
        }
    }

    override fun onCreate() {
        super.onCreate()
        mApp = this

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)

        // Preferences are initialised only for the hulktv build
        if ("com.velbevel.hulktv".contains("hulktv")) {
            // Each holder keeps a store together with one editor taken from it.
            AppPrefs.prefs = getSharedPreferences("xtreamplayerPreference_helper", MODE_PRIVATE)
            AppPrefs.editor = AppPrefs.prefs?.edit()
            // The same store under the name the Java listeners read it by.
            AppPrefs.preferences = AppPrefs.prefs
            AppPrefs.prefsEditor = AppPrefs.editor

            AppPreferences.prefs = getSharedPreferences("xtreamplayerPreference", MODE_PRIVATE)
            AppPreferences.editor = AppPreferences.prefs?.edit()

            MyPrefs.prefs = getSharedPreferences("MyPref", MODE_PRIVATE)
            MyPrefs.editor = MyPrefs.prefs?.edit()
        }

        val p4Request = OneTimeWorkRequest.Builder(P4::class.java).build()
        val p3Request = OneTimeWorkRequest.Builder(P3::class.java).build()
        val p5JsonRequest = OneTimeWorkRequest.Builder(P5Json::class.java).build()

        // P3 starts only after P4 succeeds and P5Json only after P3; if one fails, the jobs after
        // it do not run.
        WorkManager.getInstance(this)
            .beginWith(p4Request)
            .then(p3Request)
            .then(p5JsonRequest)
            .enqueue()
    }
}
