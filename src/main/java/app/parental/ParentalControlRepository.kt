package app.parental

import android.content.Context
import com.velbevel.devplayer.models.StreamDataModel

/**
 * One of the app's stores that AppComponent provides, over ParentalControlDatabase: the recent
 * watches (the dashboard reaches the same store as RecentWatchDatabase).
 */
class ParentalControlRepository(val context: Context?, val parentalDb: ParentalControlDatabase) : RecentWatchDatabase(context) {

    /** The streams less those whose category the current profile has locked. */
    fun filterList(list: ArrayList<StreamDataModel>, type: String): ArrayList<StreamDataModel> =
        ArrayList(list.filterNot { parentalDb.hasRecord(it.streamType, it.categoryId, false) })
}
