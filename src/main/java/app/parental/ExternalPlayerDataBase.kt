/*
 * Stores the external players as app name and package rows in one SQLite table. Players are added
 * and listed in insertion order, counted and deleted by package, and the get, add and check
 * variants are aliases for these few calls.
 */
package app.parental

import android.content.ContentValues
import android.content.Context
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.velbevel.devplayer.models.ExternalPlayerModelClass

/** The external players the user added (app name and package), which the options menus offer. */
class ExternalPlayerDataBase(val context: Context?) : SQLiteOpenHelper(context, "external_player_database.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS $TABLE_PLAYERS(id INTEGER PRIMARY KEY AUTOINCREMENT,app_name TEXT ,package_name TEXT )")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }

    /**
     * Nothing here rejects a package already stored, so adding it twice lists the player twice;
     * checkPlayerExists is the test for that.
     */
    fun addPlayer(name: String, packageName: String) {
        writableDatabase.insert(TABLE_PLAYERS, null, ContentValues().apply {
            put("app_name", name)
            put("package_name", packageName)
        })
    }

    /** The added players, in the order they were added. */
    fun getAllPlayers(): ArrayList<ExternalPlayerModelClass> {
        val list = ArrayList<ExternalPlayerModelClass>()
        // Columns are read by position, 0 and 1, so they must stay in this SELECT order.
        readableDatabase.rawQuery("SELECT app_name, package_name FROM $TABLE_PLAYERS ORDER BY id", null).use {
            while (it.moveToNext()) list.add(ExternalPlayerModelClass().apply { appName = it.getString(0); packageName = it.getString(1) })
        }
        return list
    }

    fun getExternalPlayers(): ArrayList<ExternalPlayerModelClass> = getAllPlayers()

    fun getExternalPlayerList(): ArrayList<ExternalPlayerModelClass> = getAllPlayers()

    /**
     * A null name or package is stored as an empty string, which the package look-ups below also
     * match for a null argument.
     */
    fun addExternalPlayer(name: String?, packageName: String?) = addPlayer(name.orEmpty(), packageName.orEmpty())

    /** How many stored players have this package (0 when none). */
    fun checkPlayerExistences(packageName: String?): Int =
        DatabaseUtils.queryNumEntries(readableDatabase, TABLE_PLAYERS, "package_name = ?", arrayOf(packageName.orEmpty())).toInt()

    /**
     * True for any count from 1 up, so a package stored twice still gives true.
     */
    fun checkPlayerExists(packageName: String?): Boolean = checkPlayerExistences(packageName) > 0

    /**
     * Deletes every row with this package, so duplicate additions go together.
     */
    fun deletePlayer(packageName: String?) {
        writableDatabase.delete(TABLE_PLAYERS, "package_name = ?", arrayOf(packageName.orEmpty()))
    }

    companion object {
        const val TABLE_PLAYERS = "table_external_player"
    }
}
