package app.parental

import android.content.Context

/**
 * One of the app's stores that AppComponent provides, over ParentalControlDatabase: the recent
 * watches (the dashboard reaches the same store as RecentWatchDatabase).
 */
class ParentalControlRepository(val context: Context?, val parentalDb: ParentalControlDatabase) : RecentWatchDatabase(context)
